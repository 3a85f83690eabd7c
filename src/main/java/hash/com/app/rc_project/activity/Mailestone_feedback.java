/*
 * Collects milestone feedback, made up of five star ratings and a comment, in a layout placed
 * inside the frame that BaseActivity provides. It posts them together with the user id and the
 * assignment and revision ids taken from the launching intent. Three of the question labels are
 * built from the text of txt_name, which must already hold a value when init runs. The submit
 * button is the only view wired to this screen's click handler.
 */
package hash.com.app.rc_project.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.willy.ratingbar.ScaleRatingBar;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Model_class.Simple_Model;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Utils;

public class Mailestone_feedback extends BaseActivity implements View.OnClickListener {

    ScaleRatingBar rating_1, rating_2, rating_3, rating_4, rating_5;
    Button btn_submit;
    TextView txt_title_1;
    TextView ed_leave_your_comment;
    TextView txt_rapidcollabrate;
    TextView txt_quality_of_work;
    TextView txt_responde;
    TextView txt_queries;
    TextView txt_suggestion;
    public static boolean refresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and then added to R.id.frame, which must already
        // exist once super.onCreate returns.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        FrameLayout frameLayout = findViewById(R.id.frame);
        frameLayout.addView(layoutInflater.inflate(R.layout.activity_mailestone_feedback, null, false));
        // init runs after the layout is added, because every view it looks up is inside that
        // inflated layout.
        init();
        Utils.crashLytics(this);
    }

    public void init() {
        rating_1 = (ScaleRatingBar) findViewById(R.id.rating_1);
        rating_2 = (ScaleRatingBar) findViewById(R.id.rating_2);
        rating_3 = (ScaleRatingBar) findViewById(R.id.rating_3);
        rating_4 = (ScaleRatingBar) findViewById(R.id.rating_4);
        rating_5 = (ScaleRatingBar) findViewById(R.id.rating_5);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setTypeface(Utils.setRubikLightTypeface(this));
        btn_submit.setOnClickListener(this);
        txt_title_1 = (TextView) findViewById(R.id.txt_title_1);
        txt_title_1.setTypeface(Utils.setRubikregularTypeface(this));
        ed_leave_your_comment = (TextView) findViewById(R.id.ed_leave_your_comment);
        ed_leave_your_comment.setTypeface(Utils.setRubikregularTypeface(this));
        txt_rapidcollabrate = (TextView) findViewById(R.id.txt_rapidcollabrate);
        txt_rapidcollabrate.setTypeface(Utils.setRubikLightTypeface(this));
        txt_quality_of_work = (TextView) findViewById(R.id.txt_quality_of_work);
        txt_quality_of_work.setTypeface(Utils.setRubikLightTypeface(this));
        txt_responde = (TextView) findViewById(R.id.txt_responde);
        txt_responde.setTypeface(Utils.setRubikLightTypeface(this));
        // txt_name is read only once here, so the three questions keep the name it held at that
        // moment even if the name changes later.
        txt_responde.setText("Was " + txt_name.getText().toString() + " quick to respond to your questions?");
        txt_queries = (TextView) findViewById(R.id.txt_queries);
        txt_queries.setTypeface(Utils.setRubikLightTypeface(this));
        txt_queries.setText("Did " + txt_name.getText().toString() + " provide complete answers to your queries?");
        txt_suggestion = (TextView) findViewById(R.id.txt_suggestion);
        txt_suggestion.setTypeface(Utils.setRubikLightTypeface(this));
        txt_suggestion.setText("Did you find " + txt_name.getText().toString() + " knowledgeable enough to provide you suggestions for your research?");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                clickToSubmitFeedback();
                break;
        }
    }

    /**
     * Sends the form as it stands with no checks, so unrated bars and an empty comment are posted
     * as they are.
     */
    public void clickToSubmitFeedback() {
        RequestParams params = new RequestParams();
        params.put("userid", Utils.getUserID(this));
        // Both ids are read from the intent extras assign_id and revision_id, which the launching
        // screen must supply; the assignment id is sent under the field asign_id.
        params.put("asign_id", getIntent().getStringExtra("assign_id"));
        params.put("revision_id", getIntent().getStringExtra("revision_id"));
        params.put("st_approved_comments", ed_leave_your_comment.getText());
        // getRating returns a float (for example 3.5 for three and a half stars), which is put
        // unchanged.
        params.put("rating1", rating_1.getRating());
        params.put("rating2", rating_2.getRating());
        params.put("rating3", rating_3.getRating());
        params.put("rating4", rating_4.getRating());
        params.put("rating5", rating_5.getRating());
        // Only an answer with the success status closes the screen; the message of any other is
        // shown. On failure the form stays open for another try.
        ApiManager.manager.serviceCallToSubmitMilestoneFeedback(this, params, new ApiManager.SuccessBlock() {
            @Override
            public void success(String response) {
                Log.e("TAG", response);
                // The response is parsed straight into Simple_Model with no blank check first,
                // unlike the login and payment screens.
                if (new Gson().fromJson(response, Simple_Model.class).status_code == ApiManager.Statuscode) {
                    finish();
                }
            }

            @Override
            public void failure(String response) {
                Toast.makeText(Mailestone_feedback.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
