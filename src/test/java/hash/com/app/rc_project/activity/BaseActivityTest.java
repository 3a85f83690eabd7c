/*
 * Tests the side drawer and notification panel through DashBoradActivity under Robolectric. Before
 * each test, a local portal server is started and logged into. Each test builds a dashboard with
 * open() or a controller, and that activity is kept in a field that the helpers text, badge and
 * tapNotification read views from. The read state of a notification is checked twice: on the
 * server through serverStatus, and in the copy Prefrence caches. The activity falls back on that
 * cached copy when offline, or when it has been created but not resumed.
 */
package hash.com.app.rc_project.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import hash.com.app.rc_project.Apiamanager.Prefrence;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import hash.com.app.rc_project.utils.Constant;
import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer and the notification panel of BaseActivity, driven from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Kept so serverStatus can read back the notification records after the app has changed them.
     */
    private PortalServer server;
    /**
     * Set by open() or directly by a test, so every helper reads whichever dashboard was built
     * last.
     */
    private DashBoradActivity activity;

    @Before
    public void logIn() {
        server = TestPortal.start();
        TestPortal.logIn(RuntimeEnvironment.getApplication());
    }

    private DashBoradActivity open() {
        // setup() runs create through resume, so the notifications are fetched on resume;
        // badgeCountsTheEntriesStillUnread uses create() alone to avoid that fetch.
        activity = Robolectric.buildActivity(DashBoradActivity.class).setup().get();
        return activity;
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private String badge() {
        TextView count = text(R.id.txt_notification_count);
        // A hidden badge reads as "", so assertEquals("", badge()) means the badge is hidden, not
        // that it shows an empty count.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private String serverStatus(String notiId) {
        // Linear scan of the server's notifications array, comparing noti_id as a string.
        for (JsonElement n : server.state().getAsJsonArray("notifications")) {
            if (n.getAsJsonObject().get("noti_id").getAsString().equals(notiId)) {
                return n.getAsJsonObject().get("status").getAsString();
            }
        }
        // An id the server does not hold fails the test, with the id as the message.
        throw new AssertionError(notiId);
    }

    /** Opens the panel with the bell and taps the given entry; returns what it opened. */
    private Intent tapNotification(int row) {
        // Tapping an entry hides the panel, as tappingANotificationMarksItReadAndOpensItsProject
        // asserts, so the bell is clicked only when the panel is hidden; consecutive calls then
        // reopen it.
        if (activity.findViewById(R.id.ll_notification).getVisibility() != View.VISIBLE) {
            activity.findViewById(R.id.notification_icon).performClick();
        }
        // Lets the list bind its rows; otherwise findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.lst_notification);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The launch can follow a server round trip, so this waits until an intent is recorded;
        // peek leaves it for getNextStartedActivity, which consumes it so the next call sees only
        // a fresh one.
        TestPortal.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerShowsTheConsultantAndHolidaysOrTheNoHolidaysLabel() {
        open();
        // The drawer fills from the server asynchronously, so this waits for the name before
        // reading the other fields.
        TestPortal.idleUntil(() -> text(R.id.txt_name).getText().toString().equals("Rahul Mehta"));
        assertEquals("rahul.mehta@portal.example", text(R.id.txt_email_id).getText().toString());
        assertEquals("+1 555 0142", text(R.id.txt_contact_no).getText().toString());
        // Waits for all three holiday rows before reading their texts.
        TestPortal.idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.rc_holiday)).getChildCount() == 3);
        List<String> holidays = TestPortal.texts(activity.findViewById(R.id.rc_holiday));
        assertEquals(Arrays.asList("01 Jan 2025", "14 Apr 2025", "25 Dec 2025"), holidays);
        assertEquals(View.GONE, text(R.id.noHolidaysLbl).getVisibility());

        // Offline, the menu comes from the cached copy; here one without holidays.
        Prefrence.setSidemenuData(RuntimeEnvironment.getApplication(),
                "{\"counsultantInfo\":{\"consultant_name\":\"Meera Iyer\"},\"holidayData\":[]}");
        // With no active network the app treats itself as offline, so the second open shows the
        // cached side menu just stored instead of fetching; the empty holidayData makes
        // noHolidaysLbl visible.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        // No wait is needed, because the cached menu is already shown once setup() returns.
        assertEquals("Meera Iyer", text(R.id.txt_name).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.noHolidaysLbl).getVisibility());
    }

    @Test
    public void notificationSettingLabelsCheckOnlyTheirOwnBox() {
        open();
        int[] labels = {R.id.txt_all, R.id.txt_work_upload, R.id.txtnone};
        int[] boxes = {R.id.all_activity, R.id.work_upload, R.id.none};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(labels[i]).performClick();
            for (int j = 0; j < 3; j++) {
                // For each label i, only box i may be checked; the "i/j" message names the pair
                // that failed.
                assertEquals(i + "/" + j, i == j, ((CheckBox) activity.findViewById(boxes[j])).isChecked());
            }
        }
    }

    @Test
    public void dashboardEntryReturnsToTheDashboard() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Project_Activity.class)
                .putExtra(Constant.ProjectId, "201");
        Project_Activity project = Robolectric.buildActivity(Project_Activity.class, open).setup().get();
        // From a project screen the dashboard entry must start DashBoradActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, which brings an existing dashboard forward and clears the
        // screens above it instead of stacking another.
        project.findViewById(R.id.dashboardView).performClick();
        Intent back = TestPortal.nextStarted(project);
        assertEquals(DashBoradActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void bellOpensThePanelListingNotificationsAndTheBadgeCountsUnread() {
        // Before any notifications are held, the bell only asks for them.
        activity = Robolectric.buildActivity(DashBoradActivity.class).create().get();
        activity.findViewById(R.id.notification_icon).performClick();
        // The badge reaches 3 from the request the bell itself made, since this activity never
        // resumed.
        TestPortal.idleUntil(() -> badge().equals("3"));

        open();
        TestPortal.idleUntil(() -> badge().equals("3"));
        activity.findViewById(R.id.notification_icon).performClick();
        // Opening the panel hides the badge, so badge() reads "".
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_notification).getVisibility());
        assertEquals("", badge());
        // Binds the panel's rows before their texts are collected.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = TestPortal.texts(activity.findViewById(R.id.lst_notification));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "Please fill in the project details form for RC-202.", "12 Mar 2025",
                "You have a new reply to your query on RC-201.", "Chapter 1 of RC-201 has been approved.")));
    }

    @Test
    public void tappingANotificationMarksItReadAndOpensItsProject() {
        open();
        TestPortal.idleUntil(() -> badge().equals("3"));
        // Row 0 is notification 601, for project 202; tapping it must hide the panel, open that
        // project and mark the entry read.
        Intent opened = tapNotification(0);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_notification).getVisibility());
        assertEquals(Project_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("202", opened.getStringExtra(Constant.ProjectId));
        assertEquals("1", serverStatus("601"));
        // The cached JSON must hold the same entry with status "1", with noti_id directly followed
        // by status.
        assertTrue(Prefrence.getNotificationdata(activity).matches(".*\"noti_id\":\"601\",\"status\":\"1\".*"));
    }

    /** The badge counts the cached entries with status "0", not the cached totalNotification. */
    @Test
    public void badgeCountsTheEntriesStillUnread() {
        open();
        TestPortal.idleUntil(() -> badge().equals("3"));
        // Marks one of the three read; the cached totalNotification still says 3.
        tapNotification(1);
        assertTrue(Prefrence.getNotificationdata(activity).contains("\"totalNotification\":3"));
        // Created only: the notifications are fetched on resume, so this is the cached copy.
        ActivityController<DashBoradActivity> again = Robolectric.buildActivity(DashBoradActivity.class).create();
        activity = again.get();
        // Three entries with status "0" minus the tapped one gives 2, which differs from the stale
        // total of 3.
        assertEquals("2", badge());
    }

    @Test
    public void notificationsRouteByTypeWithTheirExtras() {
        open();
        TestPortal.idleUntil(() -> badge().equals("3"));
        // Row 1 is a milestone notification, so it routes to Project_details with project 201, its
        // reference and milestone 302.
        Intent milestone = tapNotification(1);
        assertEquals(Project_details.class.getName(), milestone.getComponent().getClassName());
        assertEquals("201", milestone.getStringExtra(Constant.ProjectId));
        assertEquals("RC-201", milestone.getStringExtra(Constant.Refference_Id));
        assertEquals("302", milestone.getStringExtra(Constant.MILESTONE));

        // Row 2 is a query notification, so it routes to QuryHistoryScreen with the query id and
        // its milestone id.
        Intent query = tapNotification(2);
        assertEquals(QuryHistoryScreen.class.getName(), query.getComponent().getClassName());
        assertEquals("201", query.getStringExtra(Constant.ProjectId));
        assertEquals("RC-201", query.getStringExtra(Constant.Refference_Id));
        assertEquals("2", query.getStringExtra(Constant.Query_Id));
        assertEquals("304", query.getStringExtra(Constant.milestone_Id));
    }
}
