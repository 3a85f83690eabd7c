/*
 * Robolectric tests for the query-thread screen, run against the test portal with a user logged
 * in. Setup opens thread 701 with the intent extras the query list's View button puts, then waits
 * for the four seeded messages. The static open helper holds the portal server's monitor while the
 * activity is built and polled, so the spinners report their first selections before the portal's
 * answer lands. Tests read rows through own and text, send messages through reply, and check what
 * the portal stored with AskQueryTest.portal. SheduleCallTest reuses open to view a scheduled
 * call.
 */
package hash.com.app.rc_project.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import hash.com.app.rc_project.utils.Constant;
import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for the whole thread
public class QuryHistoryScreenTest {
    /**
     * Rebuilt by setup for each test; the schedule test replaces it with a screen opened on query
     * 5.
     */
    private QuryHistoryScreen activity;
    /**
     * The message list of the current activity; reply and the row helpers all read it, so it must
     * be reassigned whenever activity changes.
     */
    private RecyclerView messages;

    @Before
    public void openThread701() throws Exception {
        PortalServer server = TestPortal.start();
        TestPortal.logIn(RuntimeEnvironment.getApplication());
        // The extras Query_Adpter's View puts for thread 701.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QuryHistoryScreen.class)
                .putExtra(Constant.ProjectId, "201").putExtra(Constant.Refference_Id, "RC-201")
                .putExtra(Constant.Query_Id, "2").putExtra(Constant.milestone_Id, "304");
        // Extras name project 201, reference RC-201, query type 2 and milestone 304; the tests
        // below check these values on screen and in the portal URLs.
        activity = open(server, start);
        messages = activity.findViewById(R.id.messageList);
        // Every test starts from this count: rows 0 to 3 are the seeded thread, so a reply becomes
        // row 4.
        TestPortal.idleUntil(() -> messages.getAdapter().getItemCount() == 4);
    }

    /** Opens the thread screen as View does and waits until its spinners are set from the stand-in's answer. */
    static QuryHistoryScreen open(PortalServer server, Intent start) throws InterruptedException {
        QuryHistoryScreen activity;
        // As on a device, frames outrun the network: the spinners report their first selection before
        // the thread arrives (else the milestone spinner's report reloads with type "0" and races it).
        // The stand-in answers nothing while its monitor is held.
        synchronized (server) {
            // setup() runs the activity through create, start and resume while the lock is held,
            // so no portal answer can arrive during that time.
            activity = Robolectric.buildActivity(QuryHistoryScreen.class, start).setup().get();
        }
        Spinner milestones = activity.findViewById(R.id.entries_spinner);
        // Deadline of 15 s; with the 20 ms sleep below that allows roughly 750 polls.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            synchronized (server) {
                shadowOf(Looper.getMainLooper()).idle();
                // The milestone spinner gets its adapter only once the portal's data has been
                // handled, which is the sign the screen is ready.
                if (milestones.getAdapter() != null) {
                    // Runs main-thread work posted up to 100 ms ahead, so the spinners' selection
                    // callbacks fire before the caller asserts.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    break;
                }
            }
            // Fails the test, rather than looping forever, once 15 s have passed without the
            // adapter.
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        return activity;
    }

    /** Own messages are drawn on the end side, received ones on the start side. */
    private boolean own(int position) {
        LinearLayout row = (LinearLayout) messages.findViewHolderForAdapterPosition(position).itemView;
        // The mask keeps the relative horizontal bits: a row with END plus CENTER_VERTICAL masks
        // down to END and counts as own, while a plain RIGHT keeps only the RIGHT bits, does not
        // equal END and counts as received.
        return (row.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END;
    }

    /**
     * Reads the messageTxt view of the row bound at that position; the row must be laid out, which
     * the tall screen qualifier allows.
     */
    private String text(int position) {
        return ((TextView) messages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.messageTxt))
                .getText().toString();
    }

    /**
     * Types the message, taps send and waits until the list holds count rows; count is the
     * expected total after sending, not the number added.
     */
    private void reply(String message, int count) {
        ((TextView) activity.findViewById(R.id.ed_msg)).setText(message);
        activity.findViewById(R.id.btn_send).performClick();
        TestPortal.idleUntil(() -> messages.getAdapter().getItemCount() == count);
    }

    @Test
    public void showsOwnAndReceivedMessagesApartAndAppendsAReply() throws Exception {
        assertEquals("RC-201", ((TextView) activity.findViewById(R.id.txt_project_id)).getText().toString());
        assertEquals("Chapter 4 - Data analysis",
                ((Spinner) activity.findViewById(R.id.entries_spinner)).getSelectedItem().toString());
        assertEquals("Could you share the progress on chapter 4?", text(0));
        assertEquals("Noted, they will be in the delivery.", text(3));
        // The seeded thread alternates senders, starting with a message of the logged-in user.
        assertEquals(Arrays.asList(true, false, true, false), List.of(own(0), own(1), own(2), own(3)));

        // Five rows expected: the four seeded ones plus this reply.
        reply("Please also send the tables.", 5);
        assertEquals("Please also send the tables.", text(4));
        assertTrue(own(4));
        // The query string repeats the thread's extras and user 101, so the reply must be stored
        // under query 2, project 201, milestone 304.
        assertTrue(AskQueryTest.portal("ask-query-details?qid=2&project=201&milestone=304&userid=101")
                .contains("Please also send the tables."));
    }

    /**
     * Query type 5 is the type SheduleCallTest opens as "Schedule a call with consultant"; its
     * thread starts empty here.
     */
    @Test
    public void openedOnAScheduleTypeOffersItsDateAndTimeAndSendsThem() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QuryHistoryScreen.class)
                .putExtra(Constant.ProjectId, "201").putExtra(Constant.Refference_Id, "RC-201")
                .putExtra(Constant.Query_Id, "5").putExtra(Constant.milestone_Id, "304");
        activity = open(TestPortal.start(), start);
        // Waits for the activity's fisttime flag before checking the schedule fields.
        TestPortal.idleUntil(() -> activity.fisttime);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.schedual_layout).getVisibility());
        ((CheckBox) activity.findViewById(R.id.schedual_date_check_box)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.schedual_time_check_box)).setChecked(true);
        String date = AskQueryTest.pickDate(activity.findViewById(R.id.schedual_date_text));
        AskQueryTest.pickTime(activity.findViewById(R.id.schedual_time_text), 11, 15);
        messages = activity.findViewById(R.id.messageList);
        // One row expected, because the thread for query 5 had no messages before this send.
        reply("Can we talk through chapter 4?", 1);
        // The picked date must reach the portal as the schedule_date field of the stored message.
        assertTrue(AskQueryTest.portal("ask-query-details?qid=5&project=201&milestone=304&userid=101")
                .contains("\"schedule_date\":\"" + date + "\""));
    }

    @Test
    public void changingMilestoneOrTypeReloadsAndRepliesGoUnderTheChosenMilestone() throws Exception {
        Spinner milestones = activity.findViewById(R.id.entries_spinner);
        // Position 4 is the fifth milestone, shown as "Chapter 5 - Conclusion"; the list empties
        // because that milestone has no messages.
        milestones.setSelection(4);
        TestPortal.idleUntil(() -> messages.getAdapter().getItemCount() == 0);
        assertEquals("Chapter 5 - Conclusion", milestones.getSelectedItem().toString());

        reply("Is the conclusion planned yet?", 1);
        // The portal URL now carries milestone 305, so the reply went under the chosen milestone
        // and not the one from the intent.
        assertTrue(AskQueryTest.portal("ask-query-details?qid=2&project=201&milestone=305&userid=101")
                .contains("Is the conclusion planned yet?"));

        ((Spinner) activity.findViewById(R.id.que_spinners)).setSelection(0);
        // Choosing another query type also reloads the list, and it is empty for that type.
        TestPortal.idleUntil(() -> messages.getAdapter().getItemCount() == 0);
    }
}
