/*
 * Checks the drawer's logout entry on the dashboard: with a server started and a user logged in
 * through TestPortal, one click must clear the login flag, start Login_Activity in a fresh task
 * and finish the dashboard.
 */
package hash.com.app.rc_project.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hash.com.app.rc_project.Apiamanager.Prefrence;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void drawerLogoutClearsTheLoginFlagAndOpensLoginInANewTask() {
        TestPortal.start();
        // The user is logged in before the dashboard is built, so the dashboard opens in the
        // signed-in state.
        TestPortal.logIn(RuntimeEnvironment.getApplication());
        DashBoradActivity activity = Robolectric.buildActivity(DashBoradActivity.class).setup().get();

        activity.findViewById(R.id.txt_logout).performClick();
        assertFalse(Prefrence.getIsUserLogin(activity));
        Intent next = TestPortal.nextStarted(activity);
        assertEquals(Login_Activity.class.getName(), next.getComponent().getClassName());
        // Both NEW_TASK and CLEAR_TASK must be set; the mask ignores other flags the intent may
        // carry.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
        assertTrue(activity.isFinishing());
    }
}
