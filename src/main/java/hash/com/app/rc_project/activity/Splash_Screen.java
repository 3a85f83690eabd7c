/*
 * Entry screen that starts crash reporting and then routes the user. A user marked as logged in
 * goes straight to the dashboard, and the splash is finished so Back does not return to it. Anyone
 * else sees an intro with styled titles, a horizontal list and a button that opens login, with the
 * splash left in the back stack.
 */
package hash.com.app.rc_project.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;

import hash.com.app.rc_project.Apiamanager.Prefrence;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.adpter.Main_Apdter;
import hash.com.app.rc_project.utils.Utils;

import io.fabric.sdk.android.Fabric;

public class Splash_Screen extends AppCompatActivity {
    TextView txt_title_1, titile_2;
    Button btn_get_started;
    RecyclerView recyclerview;
    Main_Apdter main_apdter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reporting is started before the layout is set, so failures from here on are
        // captured.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_splash__screen);

        if (Prefrence.getIsUserLogin(this)) {
            Intent intent = new Intent(Splash_Screen.this, DashBoradActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Views are only looked up and styled on the intro path; the logged-in path skips init
            // entirely.
            init();
            Utils.crashLytics(this);
        }


    }

    public void init() {

        txt_title_1 = (TextView) findViewById(R.id.txt_title_1);
        txt_title_1.setTypeface(Utils.setcardo(this), Typeface.BOLD);
        titile_2 = (TextView) findViewById(R.id.titile_2);
        titile_2.setTypeface(Utils.setnextbold(this));
        btn_get_started = (Button) findViewById(R.id.btn_get_started);
        btn_get_started.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Splash_Screen.this, Login_Activity.class);
                startActivity(intent);
            }
        });
        btn_get_started.setTypeface(Utils.setnexalight(this));
        main_apdter = new Main_Apdter(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the intro list scroll sideways instead of downward.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(main_apdter);

    }
}
