/*
 * Shows a password-recovery screen that takes an email address and asks the server to start the
 * reset. onCreate inflates the layout and calls init, which binds the views, sets their fonts and
 * attaches one shared click listener. The link closes the screen. The button checks that the email
 * is not blank and that the device is online, then calls callForgotPasswprdApi. That method sends
 * the address through ApiManager, parses the reply with Gson into a Simple_Model and shows its
 * message in a dialog.
 */
package hash.com.app.rc_project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Model_class.Simple_Model;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Url;
import hash.com.app.rc_project.utils.Utils;
import hash.com.app.rc_project.utils.ViewDialog;

public class ForgotPassword extends BaseActivity
{
    Button btn_forgot_password;
    EditText ed_email;
    TextView txt_forgotpassword,txt_login_title_1;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        init();
        Utils.crashLytics(ForgotPassword.this);
    }

    public void init()
    {

        btn_forgot_password = (Button) findViewById(R.id.btn_forgot_password);
        btn_forgot_password.setTypeface(Utils.setOpensansregularTypeface(ForgotPassword.this));
        txt_forgotpassword = (TextView) findViewById(R.id.txt_forgotpassword);
        txt_forgotpassword.setTypeface(Utils.setOpensansregularTypeface(ForgotPassword.this));
        txt_login_title_1 = (TextView) findViewById(R.id.txt_login_title_1);
        txt_login_title_1.setTypeface(Utils.setOpenSansBoldTypeface(ForgotPassword.this));
        ed_email = (EditText) findViewById(R.id.ed_email);
        ed_email.setTypeface(Utils.setOpensansregularTypeface(ForgotPassword.this));

        // Both clickable views share the listener below, so adding another clickable view means
        // adding a case there; init must run after setContentView because findViewById searches
        // the inflated layout.
        txt_forgotpassword.setOnClickListener(onClickListener);
        btn_forgot_password.setOnClickListener(onClickListener);
    }

    /**
     * Dispatches on the tapped view's id; an id with no matching case falls to default and does
     * nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.txt_forgotpassword:
                    finish();
                    break;
                case R.id.btn_forgot_password:
                    // The emptiness check trims, so input of only spaces is rejected, while the
                    // value sent below is taken untrimmed.
                    if (ed_email.getText().toString().trim().equals(""))
                    {
                        Toast.makeText(getActivity(),R.string.email_enter ,Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        String userEmail = ed_email.getText().toString();
                        // Connectivity is checked before any request; when offline, only the
                        // no_internet_msg dialog is shown and nothing is sent.
                        if(Utils.isInternetConnected(getActivity())){

                            callForgotPasswprdApi(userEmail);
                        }else {
                            ViewDialog.viewDialog.showDialog(getActivity(),getString(R.string.no_internet_msg));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

   public void callForgotPasswprdApi(String email){
        // Url.setForgotParam turns the email into the request parameters, and the outcome arrives
        // through the SuccessBlock callbacks rather than as a return value.
        ApiManager.manager.serviceCallToForgotPassowrd(getActivity(), Url.setForgotParam(email), new ApiManager.SuccessBlock() {
            @Override
            public void success(String response) {
                // A blank body is ignored: nothing is parsed and no dialog appears.
                if(!response.trim().equals("")){
                    Simple_Model forgot_model = new Gson().fromJson(response,Simple_Model.class);
                    // Both branches show the server's message, so the user sees the result text
                    // whether or not status_code equals ApiManager.Statuscode.
                    if (forgot_model.status_code== ApiManager.Statuscode)
                    {
                        ViewDialog.viewDialog.showDialog(getActivity(),forgot_model.message);
                    }
                    else
                    {
                        ViewDialog.viewDialog.showDialog(getActivity(),forgot_model.message);
                    }
                }
            }
            @Override
            public void failure(String response) {

            }
        });

    }

}
