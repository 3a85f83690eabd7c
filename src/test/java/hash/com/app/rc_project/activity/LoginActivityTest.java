/*
 * Drives the login screen under Robolectric against the PortalServer that TestPortal starts before
 * every test, typing into the email and password fields and clicking login through the logIn
 * helper. Outcomes that depend on the server are awaited with TestPortal.idleUntil and then
 * checked three ways: the next started activity and its flags, what Prefrence keeps for the user,
 * and the server's own state. The blank-field and eye-icon tests need no server reply and look
 * only at toasts and the password field's transformation method.
 */
package hash.com.app.rc_project.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import hash.com.app.rc_project.Apiamanager.Prefrence;
import hash.com.app.rc_project.Model_class.UserInfomodel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Held so a test can read the server's state after a login; open() replaces it with a fresh
     * server before each test.
     */
    private PortalServer portal;
    private Login_Activity activity;

    @Before
    public void open() {
        portal = TestPortal.start();
        activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
    }

    /**
     * Replaces both fields before clicking, so each call submits exactly the pair given; callers
     * that expect a server reply must idle afterwards.
     */
    private void logIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.ed_email)).setText(email);
        ((EditText) activity.findViewById(R.id.ed_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void validCredentialsWithTheDeviceTokenSaveTheUserAndOpenTheDashboardInANewTask() {
        // commit() writes the token synchronously, so it is already in notification_pref when the
        // click below is expected to carry it to the server.
        activity.getSharedPreferences("notification_pref", Context.MODE_PRIVATE).edit()
                .putString("device_token", "token-abc").commit();
        logIn(TestPortal.EMAIL, TestPortal.PASSWORD);
        // The login screen finishing marks the end of the successful path, so the wait ends there
        // instead of after a fixed time.
        TestPortal.idleUntil(activity::isFinishing);

        Intent next = TestPortal.nextStarted(activity);
        assertEquals(DashBoradActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags checks that NEW_TASK and CLEAR_TASK are each set, while any
        // other flags on the intent are ignored.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
        assertTrue(Prefrence.getIsUserLogin(activity));
        UserInfomodel user = Prefrence.getUserInfo(activity);
        assertEquals(TestPortal.USER_ID, user.user_id);
        assertEquals("RC:STU-2024-101", user.student_code);
        // The first user in the server's state must now hold the token placed in preferences
        // above.
        JsonObject stored = portal.state().getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("token-abc", stored.get("device_token").getAsString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysLoggedOut() {
        logIn(TestPortal.EMAIL, "wrong");
        // A refused login shows an alert instead of finishing, so the wait ends as soon as any
        // alert exists.
        TestPortal.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Invalid email or password", shadowOf(dialog).getMessage().toString());
        assertFalse(Prefrence.getIsUserLogin(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyEmailOrPasswordToastsWithoutPosting() {
        // An email of only two spaces counts as empty; each refusal shows its own string resource
        // as a toast.
        logIn("  ", TestPortal.PASSWORD);
        assertEquals(activity.getString(R.string.email_enter), ShadowToast.getTextOfLatestToast());
        logIn(TestPortal.EMAIL, "");
        assertEquals(activity.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast());
        TestPortal.idleUntil(() -> true);
        // Exactly two toasts and no dialog show that neither refused click reached the server's
        // error reply.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void eyeIconSwitchesThePasswordBetweenMaskedAndVisible() {
        EditText password = activity.findViewById(R.id.ed_password);
        password.setText(TestPortal.PASSWORD);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        activity.findViewById(R.id.password_hide_show).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Unmasking must leave the cursor at the end of the text, at an offset equal to the
        // password's length.
        assertEquals(TestPortal.PASSWORD.length(), password.getSelectionStart());

        // A second click masks the field again, so the icon toggles rather than only revealing.
        activity.findViewById(R.id.password_hide_show).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
