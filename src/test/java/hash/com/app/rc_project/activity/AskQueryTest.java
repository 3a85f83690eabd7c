package hash.com.app.rc_project.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import hash.com.app.rc_project.utils.Constant;
import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AskQueryTest {

    @Before
    public void setUp() {
        TestPortal.start();
        TestPortal.logIn(RuntimeEnvironment.getApplication());
    }

    /** The stand-in's answer to a GET of path under its API, as the app would ask. */
    static String portal(String path) {
        return TestPortal.read(System.getProperty("portal.url") + "rc-main/track/api/" + path);
    }

    /** Opens the picker behind field and sets a day 10 days ahead; returns the date as dd/MM/yyyy. */
    static String pickDate(View field) {
        field.performClick();
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over months and years, so day 28 of a 30-day month becomes day 8 of
        // the next.
        c.add(Calendar.DAY_OF_MONTH, 10);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button delivers the date to the dialog's listener, and idling the main
        // looper runs whatever that posts before the caller checks anything.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // MONTH is zero-based, hence the +1, and %02d pads, so day 8 with MONTH 2 gives 08/03
        // followed by the year.
        return String.format("%02d/%02d/%d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
    }

    static void pickTime(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // In the schedule test, 9 and 5 are expected back as 09:05.
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void proceedHandsTheChosenProjectAndMilestoneOn() {
        // As Project_details' btn_ask_que opens it: the project and milestone come preselected.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Ask_query_activity.class)
                .putExtra("project_name", "Statistical analysis of a customer survey")
                .putExtra("project_id", "203").putExtra("milestone_title", "Inferential analysis");
        // setup runs create, start and resume, so the screen starts loading its lists here.
        Ask_query_activity activity = Robolectric.buildActivity(Ask_query_activity.class, start).setup().get();
        Spinner projects = activity.findViewById(R.id.project_spinner);
        Spinner milestones = activity.findViewById(R.id.mile_stone_picture);
        // Waits until the milestone list has loaded and the preselection from milestone_title has
        // been applied, not just until a default row is shown.
        TestPortal.idleUntil(() -> milestones.getCount() == 2 && milestones.getSelectedItemPosition() == 1);
        assertEquals("Statistical analysis of a customer survey", projects.getSelectedItem().toString());
        assertEquals("Inferential analysis", milestones.getSelectedItem().toString());

        activity.findViewById(R.id.btn_Procees).performClick();
        Intent next = TestPortal.nextStarted(activity);
        assertEquals(Ask_query_second.class.getName(), next.getComponent().getClassName());
        assertEquals("203", next.getStringExtra(Constant.ProjectId));
        assertEquals("RC-203", next.getStringExtra(Constant.Refference_Id));
        assertEquals("322", next.getStringExtra(Constant.MILESTONE));
        // After handing on, the first screen closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void proceedAndSendWaitForTheirLists() {
        PortalServer server = TestPortal.start();
        synchronized (server) { // tapped before any list has arrived
            Ask_query_activity first = Robolectric.buildActivity(Ask_query_activity.class).setup().get();
            first.findViewById(R.id.btn_Procees).performClick();
            // No project list has arrived yet, so Proceed can only refuse.
            assertEquals("Please select project", ShadowToast.getTextOfLatestToast());
            Ask_query_second second = Robolectric.buildActivity(Ask_query_second.class, new Intent(RuntimeEnvironment.getApplication(),
                    Ask_query_second.class).putExtra(Constant.ProjectId, "203").putExtra(Constant.MILESTONE, "321")).setup().get();
            ((TextView) second.findViewById(R.id.ed_msg)).setText("When is the first draft due?");
            second.findViewById(R.id.btn_send).performClick();
            // A message alone is refused because no query type could be chosen yet.
            assertEquals("Please select query type", ShadowToast.getTextOfLatestToast());
        }
    }

    private Ask_query_second openSecond() {
        // Milestone 321 here, unlike 322 above; the detail URLs checked below use project 203,
        // milestone 321 and user 101.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Ask_query_second.class)
                .putExtra(Constant.ProjectId, "203").putExtra(Constant.Refference_Id, "RC-203")
                .putExtra(Constant.MILESTONE, "321");
        Ask_query_second activity = Robolectric.buildActivity(Ask_query_second.class, start).setup().get();
        Spinner types = activity.findViewById(R.id.question_spinner);
        TestPortal.idleUntil(() -> types.getCount() == 7);
        return activity;
    }

    private void choose(Ask_query_second activity, int position) {
        Spinner types = activity.findViewById(R.id.question_spinner);
        types.setSelection(position);
        // The spinner may report the new position only after a layout pass, so the test waits for
        // it before acting on the chosen type.
        TestPortal.idleUntil(() -> types.getSelectedItemPosition() == position);
    }

    @Test
    public void submittedQueryIsFiledAndTheHistoryOpens() throws Exception {
        Ask_query_second activity = openSecond();
        choose(activity, 2);
        // The type at index 2 needs no schedule, so the date and time row stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.date_and_time_layout).getVisibility());
        ((TextView) activity.findViewById(R.id.ed_msg)).setText("When is the first draft due?");
        activity.findViewById(R.id.btn_send).performClick();

        TestPortal.idleUntil(activity::isFinishing);
        assertEquals("Thanks for posting your query. We shall respond in 1 business day.", ShadowToast.getTextOfLatestToast());
        assertEquals(QuryHistory.class.getName(), TestPortal.nextStarted(activity).getComponent().getClassName());
        // Here qid 3 goes with the type at index 2, and in the next test qid 5 goes with index 4.
        assertTrue(portal("ask-query-details?qid=3&project=203&milestone=321&userid=101")
                .contains("When is the first draft due?"));
    }

    @Test
    public void scheduleTypesNeedDateAndTimeAndSendThem() throws Exception {
        Ask_query_second activity = openSecond();
        choose(activity, 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.date_and_time_layout).getVisibility());
        ((TextView) activity.findViewById(R.id.ed_msg)).setText("Can we talk about the survey design?");
        String date = pickDate(activity.findViewById(R.id.start_date));
        activity.findViewById(R.id.btn_send).performClick();
        // A date without a time is refused.
        assertEquals("Please select date and time", ShadowToast.getTextOfLatestToast());

        // The hour and minute must be stored zero-padded, next to the date exactly as pickDate
        // formatted it.
        pickTime(activity.findViewById(R.id.end_time), 9, 5);
        activity.findViewById(R.id.btn_send).performClick();
        TestPortal.idleUntil(activity::isFinishing);
        String thread = portal("ask-query-details?qid=5&project=203&milestone=321&userid=101");
        assertTrue(thread, thread.contains("\"schedule_date\":\"" + date + "\"") && thread.contains("\"schedule_time\":\"09:05\""));
    }

    @Test
    public void blankMessageIsRefused() throws Exception {
        Ask_query_second activity = openSecond();
        choose(activity, 0);
        ((TextView) activity.findViewById(R.id.ed_msg)).setText("   ");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
        // Idling lets any queued work run first, so the checks below would catch a request that
        // got through anyway.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Because setUp has reset the data, no history entry for project 203 shows that nothing
        // was filed.
        assertFalse(portal("my-query-history?userid=101").contains("\"project_id\":\"203\""));
    }
}
