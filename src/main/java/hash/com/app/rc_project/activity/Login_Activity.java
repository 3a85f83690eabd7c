/*
 * Runs the sign-in screen. It checks that both fields are filled, then, when the device is online,
 * sends the email, the password and a stored device token to the login service. A single click
 * listener serves the login button, the forgot-password link (which opens ForgotPassword) and the
 * eye icon that switches password masking. If a reply's status code equals ApiManager.Statuscode,
 * the user is marked as logged in, any user info is stored through Prefrence, and
 * DashBoradActivity opens as the root of a new task. Any other reply shows its message in a
 * dialog, and a failed call shows the error text inline in txt_issue.
 */
package hash.com.app.rc_project.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Apiamanager.Prefrence;
import hash.com.app.rc_project.Model_class.Login_Model;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.notification.SharedPrefer;
import hash.com.app.rc_project.utils.Url;
import hash.com.app.rc_project.utils.Utils;
import hash.com.app.rc_project.utils.ViewDialog;

public class Login_Activity extends AppCompatActivity {

    private String TAG = Login_Activity.class.getSimpleName();
    TextView txt_login_title_2, txt_login_title_1;
    TextView txt_forgotpassword;
    TextView txt_issue;
    Button btn_login;
    EditText ed_email, ed_password;
    /**
     * Eye icon whose drawable is swapped in step with the password field's input type on each tap.
     */
    ImageView password_hide_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);
        // init must follow setContentView, because every findViewById in it looks up views of
        // login_main.
        init();
        Utils.crashLytics(this);
    }



    /**
     * Finds the views, applies the Open Sans typefaces and registers the shared onClickListener on
     * the login button, the forgot-password link and the eye icon; txt_issue gets no listener and
     * only becomes visible from a failed login call.
     */
    public void init() {
        txt_login_title_1 = (TextView) findViewById(R.id.txt_login_title_1);
        txt_login_title_1.setTypeface(Utils.setOpenSansBoldTypeface(this));
        txt_login_title_2 = (TextView) findViewById(R.id.txt_login_title_2);
        txt_login_title_2.setTypeface(Utils.setOpensansregularTypeface(this));
        ed_email = (EditText) findViewById(R.id.ed_email);
        ed_email.setTypeface(Utils.setOpensansregularTypeface(this));
        ed_password = (EditText) findViewById(R.id.ed_password);
        ed_password.setTypeface(Utils.setOpensansregularTypeface(this));
        txt_forgotpassword = (TextView) findViewById(R.id.txt_forgotpassword);
        txt_issue = (TextView) findViewById(R.id.txt_issue);
        txt_forgotpassword.setTypeface(Utils.setOpensansregularTypeface(this));
        txt_forgotpassword.setOnClickListener(onClickListener);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setTypeface(Utils.setOpensansregularTypeface(this));
        btn_login.setOnClickListener(onClickListener);
        password_hide_show = (ImageView) findViewById(R.id.password_hide_show);
        password_hide_show.setOnClickListener(onClickListener);
    }

    /**
     * Dispatches on the clicked view's id; a click from any view not listed in the switch does
     * nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.btn_login:
                    // The email is trimmed before the empty check, so spaces alone count as empty,
                    // while the password is compared exactly as typed.
                    if (ed_email.getText().toString().trim().equals("")) {
                        Toast.makeText(Login_Activity.this, R.string.email_enter, Toast.LENGTH_SHORT).show();
                    } else if (ed_password.getText().toString().equals("")) {
                        Toast.makeText(Login_Activity.this, R.string.enter_password, Toast.LENGTH_SHORT).show();
                    } else {
                        String email, password;
                        // The values sent are the raw field text; the trim above is only used for
                        // the check.
                        email = ed_email.getText().toString();
                        password = ed_password.getText().toString();
                        // Without a connection no request is made and a dialog shows the
                        // no-internet message instead.
                        if (Utils.isInternetConnected(getActivity())) {
                            callLoginApi(email, password);
                        }
                        else{
                            ViewDialog.viewDialog.showDialog(getActivity(),getString(R.string.no_internet_msg));
                        }
                    }
                    break;

                case R.id.txt_forgotpassword:
                    Intent intent = new Intent(Login_Activity.this, ForgotPassword.class);
                    startActivity(intent);
                    break;
                case R.id.password_hide_show:
                    // When the type equals TYPE_TEXT_VARIATION_VISIBLE_PASSWORD the field switches
                    // to masked text. Any other type, including the one the layout starts with,
                    // switches to the unmasked variation, so each tap flips both the icon and the
                    // type.
                    if (ed_password.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        password_hide_show.setImageDrawable(getResources().getDrawable(R.drawable.show_pass));
                        // The masked form needs the text class combined with the password
                        // variation.
                        ed_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        // The cursor is put back at the end of the text after the type change so
                        // that further typing appends.
                        ed_password.setSelection(ed_password.getText().length());
                    } else {
                        password_hide_show.setImageDrawable(getResources().getDrawable(R.drawable.hide_pass));
                        // Set without TYPE_CLASS_TEXT so that the equality test above matches this
                        // exact value on the next tap and switches back to masked.
                        ed_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        ed_password.setSelection(ed_password.getText().length());
                    }



                    break;
            }
        }
    };

    /**
     * Reads the device token saved in SharedPrefer and passes email, password and token to
     * Url.setLogiParam; serviceCallToLogin sends the result and reports back through the
     * SuccessBlock callbacks below.
     */
    public void callLoginApi(String email, String password) {

        SharedPrefer sharedPrefer=new SharedPrefer(this);
        String deviceToken=sharedPrefer.getDeviceToken();
        ApiManager.manager.serviceCallToLogin(getActivity(), Url.setLogiParam(email, password,deviceToken), new ApiManager.SuccessBlock() {
            @Override
            public void success(String response) {
                Log.e("Tag -> ", response);
                // A blank response is ignored, so the screen stays as it is with no dialog and no
                // navigation.
                if (!response.trim().equals("")) {
                    Login_Model model = new Gson().fromJson(response, Login_Model.class);
                    // Only a status code equal to ApiManager.Statuscode counts as a successful
                    // login; any other code shows model.message in a dialog.
                    if (model.status_code == ApiManager.Statuscode) {
                        // The logged-in flag is set even when infomodel is null; user info is
                        // stored only when present.
                        Prefrence.setIsUserLogin(getActivity(),true);
                        if (model.infomodel!=null) {
                            Prefrence.setUserInfo(getActivity(), model.infomodel);
                        }
                        Intent intent = new Intent(Login_Activity.this, DashBoradActivity.class);
                        // NEW_TASK together with CLEAR_TASK starts the dashboard in a fresh task,
                        // so Back there cannot return to this screen; finish() then ends this
                        // instance as well.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        ViewDialog.viewDialog.showDialog(getActivity(),model.message);
                    }
                }
            }

            @Override
            public void failure(String error) {
                // Shows the error text inline; nothing in this screen hides it again, so it stays
                // visible through later attempts.
                txt_issue.setVisibility(View.VISIBLE);
                txt_issue.setText(error);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Returns this activity so that code inside the anonymous listener and callbacks can pass it
     * wherever an Activity is required.
     */
    public Activity getActivity() {
        return Login_Activity.this;
    }
}
