/*
 * Robolectric tests of Verification_activity's buttons, each run on a fresh activity built in
 * open(). A typed code that differs from the number stored with Prefrence.setVerifyNumber gives an
 * error toast and starts nothing. The matching code toasts and opens DashBoradActivity. An empty
 * field toasts a prompt, and the resend link toasts a confirmation.
 */
package hash.com.app.rc_project.activity;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hash.com.app.rc_project.Apiamanager.Prefrence;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {
    private Verification_activity activity;

    @Before
    public void open() {
        TestPortal.start();
        activity = Robolectric.buildActivity(Verification_activity.class).setup().get();
    }

    @Test
    public void codeIsVerifiedAndOpensTheDashboard() {
        // The expected code is stored before anything is typed, so the first click compares 654321
        // against 123456 and must fail.
        Prefrence.setVerifyNumber(activity, "123456");
        ((EditText) activity.findViewById(R.id.ed_verification_code)).setText("654321");
        activity.findViewById(R.id.btn_verify).performClick();
        assertEquals("Invalid Verification code", ShadowToast.getTextOfLatestToast());
        // Null here proves the failed attempt launched nothing, so the intent checked after the
        // second click can only come from the matching code.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.ed_verification_code)).setText("123456");
        activity.findViewById(R.id.btn_verify).performClick();
        assertEquals("Code Verify", ShadowToast.getTextOfLatestToast());
        assertEquals(DashBoradActivity.class.getName(),
                TestPortal.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void emptyCodeToastsAndResendToasts() {
        // Nothing has been typed yet, so this click takes the empty-field branch before any
        // comparison with a stored code.
        activity.findViewById(R.id.btn_verify).performClick();
        assertEquals("Enter Verification code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.resent_code).performClick();
        assertEquals("Resent Verification code", ShadowToast.getTextOfLatestToast());
    }
}
