/*
 * Tests ForgotPassword, opened through Login's forgot-password link so it receives the intent
 * Login builds. submit types an email, presses the button, waits for the alert dialog and returns
 * the message the server sent back. Tests also cover a blank email and the text link that closes
 * the screen.
 */
package hash.com.app.rc_project.activity;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private ForgotPassword activity;

    /** Opens the screen the way a user does: Login's "forgot password" link. */
    @Before
    public void open() {
        TestPortal.start();
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.txt_forgotpassword).performClick();
        // Builds the screen from the exact intent Login started.
        activity = Robolectric.buildActivity(ForgotPassword.class, TestPortal.nextStarted(login)).setup().get();
    }

    private String submit(String email) {
        ((EditText) activity.findViewById(R.id.ed_email)).setText(email);
        activity.findViewById(R.id.btn_forgot_password).performClick();
        // The server's reply arrives asynchronously, so this waits for its dialog.
        TestPortal.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void knownEmailShowsTheServersMessage() {
        assertEquals("A link to reset your password has been sent to " + TestPortal.EMAIL, submit(TestPortal.EMAIL));
    }

    @Test
    public void emptyEmailToastsAndAnUnknownOneShowsTheServersRefusal() {
        ((EditText) activity.findViewById(R.id.ed_email)).setText(" ");
        activity.findViewById(R.id.btn_forgot_password).performClick();
        assertEquals(activity.getString(R.string.email_enter), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An unknown address shows the server's refusal text in the dialog.
        assertEquals("No account is registered with nobody@example.com", submit("nobody@example.com"));
    }

    @Test
    public void textLinkClosesTheScreen() {
        // On this screen the same link id finishes the activity instead of opening anything.
        activity.findViewById(R.id.txt_forgotpassword).performClick();
        assertTrue(activity.isFinishing());
    }
}
