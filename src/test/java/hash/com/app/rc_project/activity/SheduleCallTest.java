/*
 * Robolectric tests for the schedule-call screen against the test portal. Setup logs in, waits for
 * the first project's five milestones, then selects project 203 and waits for its two milestones.
 * One test sends a call request and checks the thread stored in the portal state, then opens it
 * from the query history through QuryHistoryScreenTest.open. The other checks that date, time and
 * message are required in that order and that nothing is sent.
 */
package hash.com.app.rc_project.activity;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import hash.com.app.rc_project.utils.Constant;
import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SheduleCallTest {
    /**
     * Read through threads() to inspect the portal's stored query threads.
     */
    private PortalServer server;
    private Shedule_Call_Activity activity;

    @Before
    public void openOnProject203() {
        server = TestPortal.start();
        TestPortal.logIn(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Shedule_Call_Activity.class).setup().get();
        Spinner projects = activity.findViewById(R.id.project_spinner);
        Spinner milestones = activity.findViewById(R.id.mile_stone_picture);
        // Five milestones belong to the project selected first; waiting for them means the initial
        // load is done before the project is changed.
        TestPortal.idleUntil(() -> milestones.getCount() == 5);
        // Position 2 is project 203, which the stored thread's project_id confirms later.
        projects.setSelection(2);
        // Waits for both the new list of two and the reset to the first milestone, so the old
        // selection cannot remain.
        TestPortal.idleUntil(() -> milestones.getCount() == 2 && milestones.getSelectedItemPosition() == 0);
        assertEquals("Descriptive statistics", milestones.getSelectedItem().toString());
    }

    private JsonArray threads() {
        return server.state().getAsJsonArray("threads");
    }

    @Test
    public void requestedCallIsSentWithItsDateAndTimeAndReturnsToTheDashboard() throws Exception {
        String picked = AskQueryTest.pickDate(activity.findViewById(R.id.txt_date_data));
        // 14:30 is expected to be stored as "14:30:00".
        AskQueryTest.pickTime(activity.findViewById(R.id.txt_time_data), 14, 30);
        ((TextView) activity.findViewById(R.id.ed_msg)).setText("Please walk me through the regression output.");
        activity.findViewById(R.id.btn_submit).performClick();

        // The screen finishes once the request succeeds, which the toast confirms.
        TestPortal.idleUntil(activity::isFinishing);
        assertEquals("Thanks for posting your query. We shall respond in 1 business day.", ShadowToast.getTextOfLatestToast());
        // The newest thread is last; setup left exactly one thread before it.
        JsonObject call = threads().get(threads().size() - 1).getAsJsonObject();
        assertEquals("203", call.get("project_id").getAsString());
        assertEquals("321", call.get("milestone_id").getAsString());
        JsonObject message = call.getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals("Please walk me through the regression output.", message.get("comments").getAsString());
        // The picker's day/month/year text is turned into the stored form: day, English short
        // month name, year.
        String date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new SimpleDateFormat("dd/MM/yyyy").parse(picked));
        assertEquals(date, message.get("schedule_date").getAsString());
        assertEquals("14:30:00", message.get("schedule_time").getAsString());

        // filed under the query type for a call: the query history's View opens it like any thread
        QuryHistory history = Robolectric.buildActivity(QuryHistory.class).setup().get();
        RecyclerView list = history.findViewById(R.id.qury_recyclerview);
        // Two rows: the seeded query and the call just filed.
        TestPortal.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the call, and its View button starts the thread screen.
        ProjectActivityTest.row(list, 1).findViewById(R.id.btn_view).performClick();
        Intent view = TestPortal.nextStarted(history);
        // The call is filed under query type 5, the same type QuryHistoryScreenTest uses for its
        // schedule fields.
        assertEquals("5", view.getStringExtra(Constant.Query_Id));
        QuryHistoryScreen thread = QuryHistoryScreenTest.open(server, view);
        RecyclerView messages = thread.findViewById(R.id.messageList);
        TestPortal.idleUntil(() -> messages.getAdapter().getItemCount() == 1);
        // The thread screen's type spinner shows the call type for it.
        assertEquals("Schedule a call with consultant", ((Spinner) thread.findViewById(R.id.que_spinners)).getSelectedItem().toString());
    }

    @Test
    public void dateTimeAndMessageAreRequiredInTurn() {
        activity.findViewById(R.id.btn_submit).performClick();
        // The date check comes first, so this toast shows even though time and message are also
        // empty.
        assertEquals("Please select date", ShadowToast.getTextOfLatestToast());
        AskQueryTest.pickDate(activity.findViewById(R.id.txt_date_data));
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select time", ShadowToast.getTextOfLatestToast());
        AskQueryTest.pickTime(activity.findViewById(R.id.txt_time_data), 10, 0);
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
        // A condition that is always true only runs pending work once, so any request a submit had
        // started would have run before the checks.
        TestPortal.idleUntil(() -> true);
        assertFalse(activity.isFinishing());
        // Only the thread seeded at startup exists, so no failed submit reached the portal.
        assertEquals(1, threads().size());
    }
}
