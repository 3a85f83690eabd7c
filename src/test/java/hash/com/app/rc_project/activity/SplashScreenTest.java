/*
 * Robolectric tests of the two paths through Splash_Screen. With no one logged in, it fills its
 * RecyclerView with six intro entries, and its get-started button opens Login_Activity. After
 * TestPortal.logIn, it goes straight to DashBoradActivity, finishes, and leaves the list without
 * an adapter. Each test calls TestPortal.start() before building the activity and checks the class
 * of the component that TestPortal.nextStarted reports.
 */
package hash.com.app.rc_project.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void showsTheSixIntroEntriesAndGetStartedOpensLogin() {
        TestPortal.start();
        // setup() drives the activity through create, start and resume, so whatever onCreate
        // launches is already recorded before the assertions run.
        Splash_Screen activity = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(6, list.getAdapter().getItemCount());
        List<String> shown = TestPortal.texts(list);
        // The whole list is the failure message, so a miss shows every text that was found.
        assertTrue(shown.toString(), shown.contains("Topic and Proposal"));

        activity.findViewById(R.id.btn_get_started).performClick();
        assertEquals(Login_Activity.class.getName(),
                TestPortal.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void loggedInUserGoesStraightToTheDashboard() {
        TestPortal.start();
        TestPortal.logIn(RuntimeEnvironment.getApplication());
        Splash_Screen activity = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        assertEquals(DashBoradActivity.class.getName(),
                TestPortal.nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A null adapter shows that the redirect happens before the intro list is ever filled.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter());
    }
}
