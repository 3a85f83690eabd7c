/*
 * Robolectric tests of Project_details and the screens it starts, each run against a fresh portal
 * server and login set up before the test. Most tests open the screen through open(), which passes
 * project, reference and milestone extras and waits until txt_aca_data has text. They then tap
 * accordion rows, dialogs and file-picker results, and check texts, visibilities, toasts, started
 * intents and the state the server stored. Small static helpers cover the repeated steps, such as
 * binding adapters directly, reaching rows through ProjectActivityTest.row, answering the picker
 * and reading started intents.
 */
package hash.com.app.rc_project.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.model.MediaFile;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import hash.com.app.rc_project.Model_class.Additional_model;
import hash.com.app.rc_project.Model_class.KeyValueData;
import hash.com.app.rc_project.Model_class.UploadFildedataModel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import hash.com.app.rc_project.adpter.Additional_Adpter;
import hash.com.app.rc_project.adpter.ProjectDetailDataAdapter;
import hash.com.app.rc_project.utils.Constant;
import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsTest {
    /**
     * Files for the picker are created here, and the JUnit rule deletes them after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Runs before every test; tests that need the PortalServer object to inspect its state
        // call start again and keep what it returns.
        TestPortal.start();
        TestPortal.logIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheMilestoneItsFilesUpdatesAndTheProjectForm() {
        Project_details a = open("201", "302").get();
        // File links are expected as this base URL plus "uploads/", followed by the stored file
        // name.
        String base = System.getProperty("portal.url");
        assertEquals(List.of("Milestone 2", "Chapter 2 - Literature review", "15 Feb 2025", "Waiting for Approval",
                "Literature review completed with 42 sources.", "14 Feb 2025"), List.of(text(a, R.id.txt_milestone_name),
                text(a, R.id.txt_ms_chapter), text(a, R.id.txt_deadline_date), text(a, R.id.txt_status_type),
                text(a, R.id.txt_comment_text), text(a, R.id.txt_compi)));
        // A file row shows the base name and the extension as two separate texts.
        assertEquals(List.of("chapter2_literature_review", ".docx"), TestPortal.texts(row(a, R.id.rc_completion_details, 0)));
        assertEquals(List.of("reference_list", ".pdf"), TestPortal.texts(row(a, R.id.rc_reference_file, 0)));
        // opened clicks the row and returns the data URL of the ACTION_VIEW intent it started.
        assertEquals(base + "uploads/11_chapter2_literature_review.docx", opened(a, row(a, R.id.rc_completion_details, 0)));
        assertEquals("https://doi.org/10.1000/lit2019", opened(a, row(a, R.id.rc_reference_link, 0)));
        row(a, R.id.rc_reference_link, 1).performClick(); // a plain-text reference opens nothing
        assertNull(shadowOf(a).getNextStartedActivity());

        TextView updates = a.findViewById(R.id.btn_updatedfiles);
        assertEquals("Updates on milestone (2)", updates.getText().toString());
        updates.performClick();
        // The updates list lives in the dialog that the click just showed, which is the latest
        // dialog Robolectric recorded.
        RecyclerView dialogList = ShadowDialog.getLatestDialog().findViewById(R.id.rc_updateFiles);
        assertEquals(List.of("01 Feb 2025", "The writer has started on chapter 2."), TestPortal.texts(row(dialogList, 0)));

        TextView myFiles = a.findViewById(R.id.btn_scholatfiles);
        // The button label carries the count of additional files, one for milestone 302 before
        // anything is uploaded.
        assertEquals("My Files(1)", myFiles.getText().toString());
        myFiles.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.additionalFileCard).getVisibility());
        assertTrue(TestPortal.texts(row(a, R.id.rc_addtional_files, 0)).containsAll(List.of("Please include these papers.", "extra_papers.pdf")));

        // the accordion: milestone 1's approval, milestone 3's revision with Approve / Re-revise
        tap(a, 0, R.id.btn_milestone_1);
        assertEquals("Chapter 1 - Introduction", text(a, R.id.txt_ms_chapter));
        // Tapping the approval tab of the now expanded row 0 fills the approval date and comment
        // fields.
        tap(a, 0, R.id.txt_approval);
        assertEquals(List.of("24 Jan 2025", "Well structured introduction."),
                List.of(text(a, R.id.txt_approval_date_data), text(a, R.id.txt_approval_comments_data)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.approval_details).getVisibility());
        tap(a, 2, R.id.btn_milestone_1);
        tap(a, 2, R.id.txt_revision);
        View revision = row(a, R.id.request_revision_main_recyclerview, 0);
        assertTrue(TestPortal.texts(revision).containsAll(List.of("Requested Revisions 1", "Need minor adjustments: sampling section",
                "methodology_comments.txt", "Sample size justified with a power analysis.", "chapter3_methodology_revised.docx")));
        // For this revision the Approve / Re-revise block is visible.
        assertEquals(View.VISIBLE, revision.findViewById(R.id.layourApproveRequest).getVisibility());

        // Switching to project details shows that panel and hides the milestone panel.
        a.findViewById(R.id.btn_project_details).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.project_details).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_mile_stone).getVisibility());
        assertTrue(TestPortal.texts(row(a, R.id.project_detail_data, 0)).containsAll(
                List.of("Topic of research", "Renewable energy adoption in small businesses")));
        assertTrue(TestPortal.texts(row(a, R.id.project_detail_data, 3)).containsAll(List.of("Relevant file", "research_proposal.pdf")));
    }

    @Test
    public void attachesMoreDocumentsToTheMilestone() throws Exception {
        Project_details a = open("201", "302").get();
        // The first dialog is only a confirmation; confirming it opens the attach dialog, which is
        // kept in d.
        a.findViewById(R.id.btn_attach_doc).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Submitting with no file gives "Choose Document", and with a file but no comment gives
        // "Add Comment", so the file is checked before the comment.
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("Choose Document", ShadowToast.getTextOfLatestToast());

        // The content "notes" is read back from the server at the end, which proves the file's
        // bytes were uploaded.
        File file = tmp.newFile("survey_notes.txt");
        Files.write(file.toPath(), "notes".getBytes(StandardCharsets.UTF_8));
        // upload_btn on row 0 starts the file picker, and pickFile then returns this file to the
        // screen.
        row(d.findViewById(R.id.rc_attach_doc), 0).findViewById(R.id.upload_btn).performClick();
        pickFile(a, file);
        assertEquals("survey_notes.txt", ((TextView) row(d.findViewById(R.id.rc_attach_doc), 0).findViewById(R.id.fileNameTxt)).getText().toString());
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("Add Comment", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.ed_add_comments)).setText("Survey notes for chapter 2");
        d.findViewById(R.id.btn_submit).performClick();

        // The upload is done once the label counts two files; the toast is only checked after
        // that.
        TestPortal.idleUntil(() -> text(a, R.id.btn_scholatfiles).equals("My Files(2)"));
        assertEquals("Your documents have been uploaded", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_scholatfiles).performClick();
        View added = row(a, R.id.rc_addtional_files, 1);
        assertTrue(TestPortal.texts(added).containsAll(List.of("Survey notes for chapter 2", "survey_notes.txt")));
        String details = TestPortal.read(System.getProperty("portal.url") + "rc-main/track/api/view-project-details?projectid=201");
        // The (?s) flag lets .* run across line breaks, so the group captures the files_url that
        // follows the survey_notes.txt entry; if nothing matches, url is the whole response.
        String url = details.replaceAll("(?s).*\"base_name\":\"survey_notes.txt\",\"files_url\":\"([^\"]+)\".*", "$1");
        assertEquals("notes", TestPortal.read(url));
    }

    @Test
    public void paymentHistoryShowsTheProjectDatesStatusAndPayments() {
        Project_details d = open("201", "302").get();
        d.findViewById(R.id.btn_payment_history).performClick();
        // The history screen is built from the intent the button started, so it gets the same
        // extras that Project_details passed.
        Payment_History_activity a = Robolectric.buildActivity(Payment_History_activity.class, TestPortal.nextStarted(d)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        TestPortal.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Project dates, status and the two amounts come from the header fields, not from the
        // list.
        assertEquals(List.of("05 Jan 2025", "07 Jan 2025", "InProccess", "1500", "700"), List.of(text(a, R.id.txt_d_1),
                text(a, R.id.txt_d_2), text(a, R.id.txt_d_3), text(a, R.id.txt_ta_number), text(a, R.id.txt_dm_amount)));
        // Row 0 has an invoice URL, while row 1 shows "-" where there is no invoice.
        assertEquals(List.of("1", "Chapter 1 - Introduction", "300 USD", "06 Jan 2025",
                System.getProperty("portal.url") + "uploads/31_invoice_RC-201-1.pdf"), TestPortal.texts(row(list, 0)));
        // the invoice is a web link that a tap opens
        URLSpan[] link = ((TextView) row(list, 0).findViewById(R.id.txt_invoce_1)).getUrls();
        // getUrls returns the spans on the text, so link[0] being the invoice URL shows that the
        // text is a tappable link.
        assertEquals(System.getProperty("portal.url") + "uploads/31_invoice_RC-201-1.pdf", link[0].getURL());
        assertEquals(List.of("2", "Chapter 2 - Literature review", "500 USD", "30 Jan 2025", "-"), TestPortal.texts(row(list, 1)));
    }

    @Test
    public void approveAndRequestRevisionShowOnlyForADeliveredMilestone() {
        // Opening milestone 301 and tapping each of the five rows in turn expands one milestone at
        // a time, and the button visibility is read after each tap.
        Project_details a = open("201", "301").get();
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            tap(a, i, R.id.btn_milestone_1);
            shown.add(a.findViewById(R.id.btn_approve).getVisibility());
            // Approve and Re-revise are always shown or hidden together.
            assertEquals(a.findViewById(R.id.btn_approve).getVisibility(), a.findViewById(R.id.btn_reu_revision).getVisibility());
        }
        // 9 completed; 5 delivered, 5 delivered with a revision; 1 in process; 0 pending
        assertEquals(List.of(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), shown);

        // delivered with nothing else yet: shown; delivered with revisions but no completion: hidden
        Project_details b = open("204", "341").get();
        // Milestone 341 starts expanded, so its buttons are checked without a tap.
        assertEquals(View.VISIBLE, b.findViewById(R.id.btn_approve).getVisibility());
        tap(b, 1, R.id.btn_milestone_1);
        assertEquals(View.GONE, b.findViewById(R.id.btn_approve).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.btn_reu_revision).getVisibility());
    }

    @Test
    public void aRevisionOffersApproveAndReReviseOnlyWhenDeliveredOpenAndUnapproved() {
        // Row 1 of project 204 is opened on its revision tab, which lists four revisions.
        Project_details a = open("204", "342").get();
        tap(a, 1, R.id.txt_revision);
        RecyclerView list = a.findViewById(R.id.request_revision_main_recyclerview);
        assertEquals(4, list.getAdapter().getItemCount());
        // 511 status 3, 512 done, 513 approved, 514 delivered (5, numbers in the JSON), open and unapproved
        for (int i = 0; i < 4; i++) {
            View r = row(list, i);
            assertEquals(View.VISIBLE, r.findViewById(R.id.layoutCompletedRevietion).getVisibility());
            // The row index in the message names the failing row; only row 3, revision 514, shows
            // the approve block.
            assertEquals("row " + i, i == 3 ? View.VISIBLE : View.GONE, r.findViewById(R.id.layourApproveRequest).getVisibility());
        }
        // Re-revise starts Request_for_revision with the assignment and revision ids as string
        // extras.
        row(list, 3).findViewById(R.id.btn_reu_revision).performClick();
        Intent next = TestPortal.nextStarted(a);
        assertEquals(Request_for_revision.class.getName(), next.getComponent().getClassName());
        assertEquals(List.of("442", "514"), List.of(next.getStringExtra("assign_id"), next.getStringExtra("revision_id")));
    }

    @Test
    public void milestoneRowsCollapseAndReusedRowsShowOnlyTheirOwnValuesAndFiles() {
        Project_details a = open("201", "303").get();
        // a file opens in no installed app: the screen stays and says so
        tap(a, 2, R.id.txt_revision);
        // With checkActivities(true), Robolectric throws when no activity resolves an intent, and
        // the screen answers by showing a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Clicks the first completed file of the first revision, a row inside a row.
        row(row(a, R.id.request_revision_main_recyclerview, 0).findViewById(R.id.rc_complete_files), 0).performClick();
        assertEquals("No application can open this link", ShadowToast.getTextOfLatestToast());
        tap(a, 2, R.id.btn_milestone_1); // the expanded milestone closes on a second tap
        assertEquals(View.GONE, row(a, R.id.rc_milestone, 2).findViewById(R.id.ll_expande).getVisibility());

        // The adapter is used here directly, without the screen's list, so that recycling can be
        // controlled.
        ProjectDetailDataAdapter details = new ProjectDetailDataAdapter(a);
        details.addAll(new ArrayList<>(List.of(new KeyValueData("relevant file", "[{\"files_url\":\"https://files.example/uploads/13_proposal.pdf\"}]"),
                new KeyValueData("topic", "Energy"), new KeyValueData("brief", "https://files.example/uploads/7_brief.pdf"))));
        View files = bound(details, 0); // https file entries are a list, not a link
        assertEquals(List.of(View.GONE, 1), List.of(files.findViewById(R.id.link_btn).getVisibility(), shownFiles(files, R.id.list_view)));
        // Binding position 1 after position 0, or after position 2, must leave neither a file list
        // nor a link button from the earlier binding.
        for (View plain : List.of(bound(details, 0, 1), bound(details, 2, 1))) {
            assertEquals(List.of(View.GONE, 0), List.of(plain.findViewById(R.id.link_btn).getVisibility(), shownFiles(plain, R.id.list_view)));
        }

        // The first model has one uploaded file, and the second has none.
        Additional_model shared = new Additional_model();
        shared.uploadedFiles.add(new UploadFildedataModel());
        shared.uploadedFiles.get(0).base_name = "extra_papers.pdf";
        Additional_Adpter additional = new Additional_Adpter(a);
        additional.addAll(new ArrayList<>(List.of(shared, new Additional_model())));
        // Binding the empty model after the one with a file must show zero files, not the file
        // left over from the earlier binding.
        assertEquals(0, shownFiles(bound(additional, 0, 1), R.id.addition_file_list));
    }

    @Test
    public void withNoMilestoneChosenTheMilestoneButtonsAskForOne() {
        // opened on the milestone panel with no milestone of the project, tapped before and after the details arrive
        PortalServer server = TestPortal.start();
        // MILESTONE carries the constant's own value, and no Refference_Id is passed.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Project_details.class).putExtra(Constant.ProjectId, "201")
                .putExtra(Constant.MILESTONE, Constant.MILESTONE);
        Project_details a;
        // The build and the first tap run while this thread holds the server object's monitor; the
        // later taps run after txt_aca_data has been filled.
        synchronized (server) {
            a = Robolectric.buildActivity(Project_details.class, in).setup().get();
            a.findViewById(R.id.btn_ask_que).performClick();
            assertEquals("Please select milestone", ShadowToast.getTextOfLatestToast());
        }
        TestPortal.idleUntil(() -> text(a, R.id.txt_aca_data).length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_mile_stone).getVisibility());
        for (int id : new int[] {R.id.btn_updatedfiles, R.id.btn_scholatfiles, R.id.btn_attach_doc, R.id.btn_ask_que}) {
            // Resetting before each click makes each assertion see only the toast that click
            // produced.
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("Please select milestone", ShadowToast.getTextOfLatestToast());
        }
        // None of the taps closes the screen.
        assertFalse(a.isFinishing());
    }

    @Test
    public void attachesEveryPickedRowToTheChosenMilestone() throws Exception {
        PortalServer server = TestPortal.start();
        Project_details a = open("201", "302").get();
        // Choosing row 0 makes milestone 301 the target, which the server check below relies on.
        tap(a, 0, R.id.btn_milestone_1);
        a.findViewById(R.id.btn_attach_doc).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Two taps add two rows to the attach list.
        d.findViewById(R.id.upload_file_btn).performClick();
        d.findViewById(R.id.upload_file_btn).performClick();
        File[] files = {tmp.newFile("intro_notes.txt"), tmp.newFile("intro_sources.txt")};
        for (File f : files) Files.write(f.toPath(), f.getName().getBytes(StandardCharsets.UTF_8));
        // Row 1 gets files[0] and row 0 gets files[1], so rows filled out of order must both be
        // sent.
        for (int i : new int[] {1, 0}) { // three blank rows: the second, then the first
            row(d.findViewById(R.id.rc_attach_doc), i).findViewById(R.id.upload_btn).performClick();
            pickFile(a, files[1 - i]);
        }
        ((EditText) d.findViewById(R.id.ed_add_comments)).setText("Notes for the introduction");
        d.findViewById(R.id.btn_submit).performClick();
        TestPortal.idleUntil(() -> "Your documents have been uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // Milestone 301's first additionalFilesharedbyYou entry holds two uploaded files, one for
        // each picked row; the blank row adds none.
        assertEquals(2, milestone(server, "301").getAsJsonArray("additionalFilesharedbyYou").get(0).getAsJsonObject()
                .getAsJsonArray("uploadedFiles").size());
    }

    // ------------------------------------------------------------------------------------------

    /** Binds one holder of the adapter to each position in turn, as recycling does; answers its view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View bound(RecyclerView.Adapter adapter, int... positions) {
        // The holder is created once with view type 0 and a bare FrameLayout as its parent.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Positions are bound in the order given, so the last position decides what the view
        // shows, together with anything an earlier binding left behind.
        for (int p : positions) adapter.onBindViewHolder(holder, p);
        return holder.itemView;
    }

    private static int shownFiles(View row, int listId) {
        ListAdapter files = ((ListView) row.findViewById(listId)).getAdapter();
        // A list with no adapter counts as showing zero files.
        return files == null ? 0 : files.getCount();
    }

    /** Opens a milestone's details the way a Project_Activity row does, once the stand-in has answered. */
    static ActivityController<Project_details> open(String project, String milestone) {
        // The reference is built as "RC-" plus the project id, matching what the list screen
        // passes.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Project_details.class).putExtra(Constant.ProjectId, project)
                .putExtra(Constant.Refference_Id, "RC-" + project).putExtra(Constant.MILESTONE, milestone);
        ActivityController<Project_details> c = Robolectric.buildActivity(Project_details.class, in).setup();
        // Returning only after txt_aca_data has text ensures that callers see the loaded details.
        TestPortal.idleUntil(() -> text(c.get(), R.id.txt_aca_data).length() > 0);
        return c;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View row(Activity a, int listId, int i) {
        return row(a.findViewById(listId), i);
    }

    static View row(View list, int i) {
        // Delegates to the shared helper, which measures and lays out the list before fetching the
        // holder.
        return ProjectActivityTest.row((RecyclerView) list, i);
    }

    /** Presses the button, answers the screen it started and stops the milestone screen, as going there does. */
    static Intent leave(ActivityController<Project_details> c, View button) {
        button.performClick();
        Intent next = TestPortal.nextStarted(c.get());
        // Pausing and stopping the controller follows the lifecycle the screen goes through when
        // another activity covers it.
        c.pause().stop();
        return next;
    }

    /** Returns to the milestone screen and waits until it has reloaded with this status. */
    static void comeBack(ActivityController<Project_details> c, String status) {
        // Restart and resume run the return lifecycle, and the wait ends only when the status
        // field shows the expected text.
        c.restart().resume();
        TestPortal.idleUntil(() -> text(c.get(), R.id.txt_status_type).equals(status));
    }

    /** The stand-in's milestone with this segment_id, in project 201. */
    static JsonObject milestone(PortalServer server, String id) {
        // Only the first project in the server's state is searched.
        for (Object m : server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("milestones")) {
            if (((JsonObject) m).get("segment_id").getAsString().equals(id)) return (JsonObject) m;
        }
        // An unknown segment_id fails the test with that id as the message.
        throw new AssertionError(id);
    }

    /** Taps a view of the milestone accordion's row i. */
    static void tap(Activity a, int i, int id) {
        // The milestone list is laid out first, so row i exists before the view is found and
        // clicked.
        row(a, R.id.rc_milestone, i).findViewById(id).performClick();
    }

    /** Answers the picker the screen started with one file. */
    static void pickFile(Activity a, File file) {
        Intent picker = TestPortal.nextStarted(a);
        // The screen must have started FilePickerActivity, or the test fails before any result is
        // delivered.
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        MediaFile m = new MediaFile();
        m.setPath(file.getAbsolutePath());
        m.setName(file.getName());
        ArrayList<MediaFile> files = new ArrayList<>(List.of(m));
        // The result is delivered to the started picker intent with RESULT_OK and a one-item
        // MEDIA_FILES list holding the file's path and name.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES, files));
    }

    private static String opened(Activity a, View row) {
        row.performClick();
        Intent i = TestPortal.nextStarted(a);
        // Opening a link must use ACTION_VIEW; the URL is returned as the intent's data string.
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getDataString();
    }
}
