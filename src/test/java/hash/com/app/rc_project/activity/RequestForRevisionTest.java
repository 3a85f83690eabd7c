/*
 * Robolectric tests for the revision-request form and its links with the project details screen,
 * using helpers shared from ProjectDetailsTest. Each test starts the test portal with a user
 * logged in, fills the form by clicks, spinner selections, picker dialogs and file picks, then
 * checks toasts, view visibility and the milestone state the portal keeps. The first two tests
 * return to the details screen afterwards, to see the milestone reloaded and the request listed.
 * The last test drives the revision card adapter directly with hand-built models. The private
 * helpers at the end select spinner rows, collect visibilities and pick dates.
 */
package hash.com.app.rc_project.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import hash.com.app.rc_project.Model_class.KeyValueData;
import hash.com.app.rc_project.Model_class.RevisionModel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import hash.com.app.rc_project.adpter.Request_For_Revision_adapter;
import portal.PortalServer;

import static hash.com.app.rc_project.activity.ProjectDetailsTest.comeBack;
import static hash.com.app.rc_project.activity.ProjectDetailsTest.leave;
import static hash.com.app.rc_project.activity.ProjectDetailsTest.milestone;
import static hash.com.app.rc_project.activity.ProjectDetailsTest.open;
import static hash.com.app.rc_project.activity.ProjectDetailsTest.row;
import static hash.com.app.rc_project.activity.ProjectDetailsTest.tap;
import static hash.com.app.rc_project.activity.ProjectDetailsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestForRevisionTest {
    /**
     * Holds the files uploaded as reference papers; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept so tests can read a milestone's stored revisions through ProjectDetailsTest.milestone.
     */
    private PortalServer server;

    @Before
    public void setUp() {
        server = TestPortal.start();
        TestPortal.logIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void requestsAScheduledCallForMajorIssuesAndTheMilestoneListsIt() {
        // ProjectDetailsTest.open is given "201" and "302"; later checks read milestone "302" from
        // the portal.
        ActivityController<Project_details> c = open("201", "302");
        // leave taps the screen's revision button and hands back the intent it started; assign id
        // 402 ties the form to that milestone.
        Intent in = leave(c, c.get().findViewById(R.id.btn_reu_revision));
        assertEquals("402", in.getStringExtra("assign_id"));
        Request_for_revision a = Robolectric.buildActivity(Request_for_revision.class, in).setup().get();

        // The two arrays are index-aligned: option o must show section o and hide the other three.
        int[] options = {R.id.consultant, R.id.minor, R.id.major, R.id.additional_work};
        int[] sections = {R.id.first_radio_item, R.id.second_radio_item, R.id.third_radio_item, R.id.fourth_radio_item};
        for (int o = 0; o < 4; o++) {
            a.findViewById(options[o]).performClick();
            for (int s = 0; s < 4; s++) {
                // Example: for o = 2 (major) only third_radio_item is VISIBLE; the message "2/s"
                // names the failing pair.
                assertEquals(o + "/" + s, s == o ? View.VISIBLE : View.GONE, a.findViewById(sections[s]).getVisibility());
            }
        }
        a.findViewById(R.id.consultant).performClick();
        select(a, R.id.first_btn_spinner, 1);
        // For the consultant option, spinner entry 1 shows the date-and-time layout and entry 2
        // swaps it for second_layout.
        assertEquals(List.of(View.VISIBLE, View.GONE), shown(a, R.id.date_and_time_layout, R.id.second_layout));
        select(a, R.id.first_btn_spinner, 2);
        assertEquals(List.of(View.GONE, View.VISIBLE), shown(a, R.id.date_and_time_layout, R.id.second_layout));

        a.findViewById(R.id.major).performClick();
        select(a, R.id.third_btn_spinner, 1);
        // For major issues the mapping is reversed: entry 1 hides the call fields and entry 2
        // shows them.
        assertEquals(View.GONE, a.findViewById(R.id.third_date_and_time_layout).getVisibility());
        select(a, R.id.third_btn_spinner, 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.third_date_and_time_layout).getVisibility());
        // The call is booked one day ahead; the returned yyyy-MM-dd string is expected back in the
        // listed request.
        String call = pickDate(a, R.id.third_start_date, 1);
        a.findViewById(R.id.third_end_time).performClick();
        TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9 h 5 min is shown zero-padded as "09:05".
        t.updateTime(9, 5);
        t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("09:05", text(a, R.id.third_end_time));
        ((EditText) a.findViewById(R.id.third_detail_message)).setText("The model section misreads my brief.");
        // Five days ahead clears the two-day limit checked in the validation test below.
        String deadline = pickDate(a, R.id.main_start_date, 5);
        a.findViewById(R.id.btn_submit1).performClick();
        TestPortal.idleUntil(a::isFinishing);
        assertEquals("Your revision request has been submitted", ShadowToast.getTextOfLatestToast());

        // back on the milestone: reloaded, no longer offered for approval, the request listed
        comeBack(c, "Revision InProcess");
        // After the request the revision button is hidden, so the milestone can no longer be sent
        // for revision from here.
        assertEquals(View.GONE, c.get().findViewById(R.id.btn_reu_revision).getVisibility());
        tap(c.get(), 1, R.id.txt_revision);
        // The listed request combines the deadline, the label from major_issues at index 2 (the
        // spinner entry picked above) and the message followed by the call date and time.
        assertTrue(TestPortal.texts(row(c.get(), R.id.request_revision_main_recyclerview, 0)).containsAll(List.of(deadline,
                "There are major issues in the work: " + getStringArray(R.array.major_issues)[2],
                "The model section misreads my brief. (call on " + call + " 09:05)")));
    }

    @Test
    public void reRevisingARevisionSendsAMessageWithReferenceFilesAndClosesTheOldOne() throws Exception {
        // Milestone 303 already has a revision; its row carries its own revision button.
        ActivityController<Project_details> c = open("201", "303");
        tap(c.get(), 2, R.id.txt_revision);
        Intent in = leave(c, row(c.get(), R.id.request_revision_main_recyclerview, 0).findViewById(R.id.btn_reu_revision));
        // A re-revision sends both the assignment id and the id of the revision it replaces.
        assertEquals(List.of("403", "501"), List.of(in.getStringExtra("assign_id"), in.getStringExtra("revision_id")));
        Request_for_revision a = Robolectric.buildActivity(Request_for_revision.class, in).setup().get();
        a.findViewById(R.id.consultant).performClick();
        // Entry 2 is the detailed-message choice; the stored issues_in_work text checked below
        // matches it.
        select(a, R.id.first_btn_spinner, 2);
        ((EditText) a.findViewById(R.id.first_detail_message)).setText("Please redo the sampling table.");
        // Upload is tapped on the first reference row, which exists before any row is added.
        row(a.findViewById(R.id.rc_reference_papers), 0).findViewById(R.id.upload_btn).performClick();
        File notes = tmp.newFile("sampling_notes.pdf");
        Files.write(notes.toPath(), "sampling".getBytes(StandardCharsets.UTF_8));
        ProjectDetailsTest.pickFile(a, notes);
        // Adds a reference row; the assert below expects two rows in all.
        a.findViewById(R.id.btn_refernce_paper).performClick();
        assertEquals(List.of("sampling_notes.pdf"), TestPortal.texts(row(a.findViewById(R.id.rc_reference_papers), 0)).subList(0, 1));
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.rc_reference_papers)).getAdapter().getItemCount());
        pickDate(a, R.id.main_start_date, 4);
        a.findViewById(R.id.btn_submit1).performClick();
        TestPortal.idleUntil(a::isFinishing);

        // Revisions are kept in order: index 0 is the old one, index 1 the one just sent.
        JsonArray revs = milestone(server, "303").getAsJsonArray("revisionDetailsData");
        // The old revision is marked done_status "1" once the new one is sent.
        assertEquals("1", revs.get(0).getAsJsonObject().get("done_status").getAsString());
        JsonObject added = revs.get(1).getAsJsonObject();
        assertEquals("I want to discuss the work with the consultant: i will write a detailed message", added.get("issues_in_work").getAsString());
        assertEquals("Please redo the sampling table.", added.get("suggestion_improvement").getAsString());
        JsonObject file = added.getAsJsonArray("revFilesData").get(0).getAsJsonObject();
        assertEquals("sampling_notes.pdf", file.get("file_name").getAsString());
        // The stored URL carries a {base} placeholder; filling it with the portal.url property
        // lets the test read the upload back and compare it with what was written.
        assertEquals("sampling", TestPortal.read(file.get("files_url").getAsString().replace("{base}", System.getProperty("portal.url"))));
        comeBack(c, "Revision InProcess");
        tap(c.get(), 2, R.id.txt_revision);
        // The closed revision no longer offers its approve layout.
        assertEquals(View.GONE, row(c.get(), R.id.request_revision_main_recyclerview, 0).findViewById(R.id.layourApproveRequest).getVisibility());
        List<String> shown = TestPortal.texts(row(c.get(), R.id.request_revision_main_recyclerview, 1));
        // The new revision is listed second and numbered 2.
        assertTrue(shown.contains("Requested Revisions 2"));
        assertTrue(shown.toString(), shown.toString().contains("sampling_notes.pdf"));
    }

    @Test
    public void aDetailedMessageSendsEveryPickedRow() throws Exception {
        // Only an assign id is given, so this is a first request for milestone 302, with no
        // revision being replaced.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Request_for_revision.class).putExtra("assign_id", "402");
        Request_for_revision a = Robolectric.buildActivity(Request_for_revision.class, in).setup().get();
        a.findViewById(R.id.consultant).performClick();
        select(a, R.id.first_btn_spinner, 2);
        ((EditText) a.findViewById(R.id.first_detail_message)).setText("See the marked pages.");
        // Two taps add two rows to the one present at start, giving three.
        a.findViewById(R.id.btn_refernce_paper).performClick();
        a.findViewById(R.id.btn_refernce_paper).performClick();
        File[] files = {tmp.newFile("marked_pages.pdf"), tmp.newFile("sources.pdf")};
        for (File f : files) Files.write(f.toPath(), f.getName().getBytes(StandardCharsets.UTF_8));
        // Files are picked into row 1 and then row 0, so files[i] goes to row i and row 2 stays
        // blank.
        for (int i : new int[] {1, 0}) { // three blank rows: the second, then the first
            row(a.findViewById(R.id.rc_reference_papers), i).findViewById(R.id.upload_btn).performClick();
            ProjectDetailsTest.pickFile(a, files[i]);
        }
        pickDate(a, R.id.main_start_date, 4);
        a.findViewById(R.id.btn_submit1).performClick();
        TestPortal.idleUntil(a::isFinishing);
        JsonArray revs = milestone(server, "302").getAsJsonArray("revisionDetailsData");
        // Two files are stored, one per picked row; the blank third row sends nothing.
        assertEquals(2, revs.get(0).getAsJsonObject().getAsJsonArray("revFilesData").size());
    }

    @Test
    public void submitNeedsAnOptionAndARevisedDeadlineAtLeastTwoDaysAheadAndStaysOpenWhenRefused() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Request_for_revision.class).putExtra("assign_id", "402");
        Request_for_revision a = Robolectric.buildActivity(Request_for_revision.class, in).setup().get();
        // With no option chosen the option check fails first.
        a.findViewById(R.id.btn_submit1).performClick();
        assertEquals("Please select suitable option", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.minor).performClick();
        a.findViewById(R.id.btn_submit1).performClick();
        // With an option but no deadline, the date check fails next.
        assertEquals("Please enter revised work date", ShadowToast.getTextOfLatestToast());

        // two days ahead is too soon (the limit is now plus 48 hours): warned, and nothing is sent
        pickDate(a, R.id.main_start_date, 2);
        // Two days ahead falls short of now plus 48 hours, so the warning shows as soon as the
        // date is picked.
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_five_min_warning).getVisibility());
        // Counted before submit so the check below can tell whether a loader dialog opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Cleared so the toast read next must come from this submit.
        ShadowToast.reset();
        a.findViewById(R.id.btn_submit1).performClick();
        assertEquals("Please enter revised work date", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size()); // no loader: no request
        // Three days ahead clears the limit and hides the warning.
        pickDate(a, R.id.main_start_date, 3);
        assertEquals(View.GONE, a.findViewById(R.id.txt_five_min_warning).getVisibility());

        // meanwhile the milestone was approved: the stand-in refuses, the form stays open
        TestPortal.post("feedback-milestone", "userid=101&asign_id=402&st_approved_comments=Fine");
        a.findViewById(R.id.btn_submit1).performClick();
        // The refused request ends with a "Failed" toast, and the form is not finished.
        TestPortal.idleUntil(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Nothing was stored for milestone 302 by the refused request.
        assertEquals(0, milestone(server, "302").getAsJsonArray("revisionDetailsData").size());
    }

    @Test
    public void aRevisionCardShowsACompletedFileWithoutAnUnderscoreAndHidesCompletionItDoesNotHave() {
        // Drives the adapter on its own, with no activity or portal involved.
        Request_For_Revision_adapter adapter = new Request_For_Revision_adapter(RuntimeEnvironment.getApplication());
        ArrayList<RevisionModel> models = new ArrayList<>();
        // Two models: the first has one revCompletedDetails row holding a JSON list with one
        // completed file, the second has no rows at all.
        for (KeyValueData[] rows : List.of(new KeyValueData[]{new KeyValueData("revCompletedDetails", "[{\"completed_date\":\"08 Mar 2025\","
                + "\"completed_comments\":\"Done.\",\"revCompletedFiles\":[{\"files_url\":\"https://files.example/uploads/summary.docx\"}]}]")},
                new KeyValueData[0])) {
            RevisionModel m = new RevisionModel();
            // Each model holds a list of detail lists; here one inner list per model, holding that
            // model's rows.
            m.setDetailLists(new ArrayList<>(List.of(new ArrayList<>(List.of(rows)))));
            models.add(m);
        }
        adapter.addAll(models);
        // The completed-file row's texts are just "summary.docx", the name at the end of
        // files_url.
        assertEquals(List.of("summary.docx"), TestPortal.texts(row(ProjectDetailsTest.bound(adapter, 0).findViewById(R.id.rc_complete_files), 0)));
        // For the model without rows, bound here with bound(adapter, 0, 1), the completed-revision
        // layout is hidden.
        assertEquals(View.GONE, ProjectDetailsTest.bound(adapter, 0, 1).findViewById(R.id.layoutCompletedRevietion).getVisibility());
    }

    // ------------------------------------------------------------------------------------------

    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // Runs the main looper so the spinner's selection listener has updated the views before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Visibilities are returned in the order of the ids given, so callers compare them with a list
     * in the same order.
     */
    private static List<Integer> shown(Activity a, int... ids) {
        List<Integer> out = new ArrayList<>();
        for (int id : ids) out.add(a.findViewById(id).getVisibility());
        return out;
    }

    private static String[] getStringArray(int id) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
    }

    /** Picks the day daysAhead from today in the date field's picker; answers it as yyyy-MM-dd. */
    private static String pickDate(Activity a, int field, int daysAhead) {
        a.findViewById(field).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so the last day of a month plus one gives
        // the first of the next.
        day.add(Calendar.DATE, daysAhead);
        // Calendar.MONTH is zero-based, the same as the picker's month argument, so it is passed
        // unchanged.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // %tF formats the calendar as zero-padded year-month-day, the form the field is expected
        // to show.
        String shown = String.format("%tF", day);
        assertEquals(shown, text(a, field));
        return shown;
    }
}
