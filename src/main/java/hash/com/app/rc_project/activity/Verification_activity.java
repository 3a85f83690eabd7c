/*
 * Screen that checks a typed verification code against the value returned by
 * Prefrence.getVerifyNumber and opens DashBoradActivity when they match. onCreate inflates the
 * layout, then init looks up the views before setAllClick attaches this activity as their click
 * listener; that order matters because setAllClick uses the fields init fills. onClick routes by
 * view id to verifyCodeCheck or callToResentCode, and each outcome shows a toast.
 */
package hash.com.app.rc_project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import hash.com.app.rc_project.Apiamanager.Prefrence;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Utils;

public class Verification_activity extends AppCompatActivity implements View.OnClickListener {
    Button btn_verify;
    TextView resent_code;
    EditText verify_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_activity);

        init();
        setAllClick();
        Utils.crashLytics(this);
    }

    private void init(){
      btn_verify= findViewById(R.id.btn_verify);
      resent_code= findViewById(R.id.resent_code);
      verify_code= findViewById(R.id.ed_verification_code);
    }
    private void setAllClick(){
        btn_verify.setOnClickListener(this);
        resent_code.setOnClickListener(this);
    }

    /**
     * Starts the dashboard only when checkverifycode returns true; this activity is not finished,
     * so it stays on the back stack.
     */
    private void verifyCodeCheck(){
        if (checkverifycode()) {
            Toast.makeText(this, "Code Verify", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, DashBoradActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Trims the input before both tests, so " 1234 " matches a stored "1234"; a blank entry fails
     * first with its own message, so the stored code is compared only when something was typed.
     */
    private boolean checkverifycode() {

        if (verify_code.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Verification code", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!verify_code.getText().toString().trim().equals(Prefrence.getVerifyNumber(this))) {
            Toast.makeText(this, "Invalid Verification code", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }


    /**
     * Only shows a toast; no new code is requested here.
     */
    private void callToResentCode(){
        Toast.makeText(this, "Resent Verification code", Toast.LENGTH_SHORT).show();

    }
    @Override
    public void onClick(View v) {
        // Ids other than the two registered in setAllClick fall through and do nothing.
        switch (v.getId()) {

            case R.id.btn_verify:
                verifyCodeCheck();
                break;

            case R.id.resent_code:
                callToResentCode();
                break;
        }
    }
}
