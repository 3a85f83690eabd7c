/*
 * Tests DashBoradActivity: its project and awaiting-milestone lists, the section toggles, reloads,
 * row navigation, the floating menu and the multi-step terms dialog for a pending project. Before
 * each test the dashboard is set up logged in. The test then waits until the project list holds
 * three rows and the terms dialog is showing, so every test starts from that state. approve posts
 * feedback straight to the portal, so the app sees the change only after a reload. Later tests
 * consume started intents in order through TestPortal.nextStarted.
 */
package hash.com.app.rc_project.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hash.com.app.rc_project.Model_class.MilestoneApprovalData;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import hash.com.app.rc_project.adpter.HomeMilestoneAdpter;
import hash.com.app.rc_project.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashBoradActivityTest {
    /**
     * Kept so the refresh test can destroy the activity and check that its receiver is gone.
     */
    private ActivityController<DashBoradActivity> controller;
    private DashBoradActivity activity;

    /** Opens the dashboard logged in; the load also opens the terms dialog for pending project 202. */
    @Before
    public void openDashboard() {
        TestPortal.start();
        TestPortal.logIn(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(DashBoradActivity.class).setup();
        activity = controller.get();
        // Both conditions are waited on, because the terms dialog appears only once the load
        // finishes; waiting on the rows alone could race it.
        TestPortal.idleUntil(() -> count(R.id.rc_datails) == 3 && termsDialog() != null);
    }

    private static Dialog termsDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog counts as the terms dialog only if it contains cradview; any other
        // dialog gives null.
        return d != null && d.findViewById(R.id.cradview) != null ? d : null;
    }

    private int count(int list) {
        // Counts adapter items, not child views, so the count does not depend on layout having
        // run.
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private void clickRow(int list, int row) {
        // Binds the rows before a view holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Approves a delivered milestone at the stand-in, as Mailestone_feedback would. */
    private static void approve(String assignId) {
        // Form-encoded userid and asign_id; the app sees the approval only after a reload.
        TestPortal.post("feedback-milestone", "userid=101&asign_id=" + assignId);
    }

    private static int icon(ImageView view) {
        // Reports which drawable resource the ImageView was set from, so it can be compared with
        // R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loadsMyProjectsAndMilestonesAwaitingApproval() {
        List<String> projects = TestPortal.texts(activity.findViewById(R.id.rc_datails));
        assertTrue(projects.toString(), projects.containsAll(Arrays.asList(
                "Thesis on renewable energy adoption in small businesses", "RC-201", "RC-202", "RC-203")));
        // Milestones 302 and 303 await approval when the dashboard loads.
        assertEquals(2, count(R.id.rc_awaiting));
        List<String> awaiting = TestPortal.texts(activity.findViewById(R.id.rc_awaiting));
        assertTrue(awaiting.toString(), awaiting.containsAll(Arrays.asList("302", "303")));
    }

    @Test
    public void arrowsCollapseAndExpandTheirSections() {
        // Each pair is an arrow id and the section it toggles.
        int[][] sections = {{R.id.img_expand, R.id.ll_my_project}, {R.id.img_expand_1, R.id.ll_lilestone}};
        for (int[] s : sections) {
            ImageView arrow = activity.findViewById(s[0]);
            View section = activity.findViewById(s[1]);
            assertEquals(R.drawable.icon_up, icon(arrow));
            arrow.performClick();
            // Runs the main looper two seconds ahead, so any delayed step of the toggle is done
            // before visibility is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.GONE, section.getVisibility());
            assertEquals(R.drawable.icon_down, icon(arrow));
            arrow.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.VISIBLE, section.getVisibility());
            assertEquals(R.drawable.icon_up, icon(arrow));
        }
    }

    @Test
    public void pullToRefreshAndTheBroadcastReloadTheDashboard() throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        approve("402");
        TestPortal.pullToRefresh(swipe);
        // After approving 402, a pull must reload the dashboard, leaving one awaiting milestone
        // and the spinner stopped.
        TestPortal.idleUntil(() -> count(R.id.rc_awaiting) == 1 && !swipe.isRefreshing());

        approve("403");
        activity.sendBroadcast(new Intent(Constant.SENDBRODCAST));
        // After 403 is approved too, the broadcast alone must reload; with nothing awaiting, the
        // whole approval card is hidden.
        TestPortal.idleUntil(() -> activity.findViewById(R.id.card_milestone_apporval).getVisibility() == View.GONE);

        controller.destroy();
        // Once the activity is destroyed, no receiver may remain for SENDBRODCAST.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Constant.SENDBRODCAST)).isEmpty());
    }

    @Test
    public void projectRowOpensTheProjectOrTheTermsDialogWhenPending() {
        // Row 0 is active project 201, which opens Project_Activity.
        clickRow(R.id.rc_datails, 0);
        Intent project = TestPortal.nextStarted(activity);
        assertEquals(Project_Activity.class.getName(), started(project));
        assertEquals("201", project.getStringExtra(Constant.ProjectId));

        int shown = ShadowDialog.getShownDialogs().size();
        clickRow(R.id.rc_datails, 1);
        // Row 1 is pending project 202: one more dialog is shown, carrying that project's name,
        // and no screen starts.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("Topic consultation for an MBA dissertation",
                ((TextView) termsDialog().findViewById(R.id.ed_project_name)).getText().toString());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void awaitingRowOpensThatMilestonesDetails() {
        // Row 1 of the awaiting list is milestone 303 of project 201.
        clickRow(R.id.rc_awaiting, 1);
        Intent details = TestPortal.nextStarted(activity);
        assertEquals(Project_details.class.getName(), started(details));
        assertEquals("201", details.getStringExtra(Constant.ProjectId));
        assertEquals("303", details.getStringExtra(Constant.MILESTONE));
        assertEquals("RC-201", details.getStringExtra(Constant.Refference_Id));
    }

    @Test
    public void floatingMenuOpensAskQueryAndQueryHistory() {
        // Each nextStarted call consumes one intent, so the second assertion sees only the query
        // history launch.
        activity.findViewById(R.id.chat_fab).performClick();
        assertEquals(Ask_query_activity.class.getName(), started(TestPortal.nextStarted(activity)));
        activity.findViewById(R.id.call_history).performClick();
        assertEquals(QuryHistory.class.getName(), started(TestPortal.nextStarted(activity)));
    }

    /** Step 4 must list pending project 202's milestones, not those of project 201 at index 0. */
    @Test
    public void termsDialogStepsNeedTheirCheckboxesAndTheLastOpensTheProjectsForm() {
        Dialog d = termsDialog();
        int[] next = {R.id.btn_next, R.id.btn_next_1, R.id.btn_next_2};
        int[] box = {R.id.cb_terms_conditon, R.id.cb_terms_conditon_1, R.id.cb_deadlines};
        // Four cards against three steps, so card[i + 1] stays in range when i is 2.
        int[] card = {R.id.cradview, R.id.cradview_1, R.id.cradview_2, R.id.cradview_3};
        String[] toast = {"Please check understand and accept condition",
                "Please check understand and accept condition", "Please check deadline agreement"};
        for (int i = 0; i < 3; i++) {
            // Cleared each step, so a toast from an earlier step cannot satisfy the assertion.
            ShadowToast.reset();
            // Next with the box unchecked must toast and keep the card; after checking, the same
            // click must move to the following card.
            d.findViewById(next[i]).performClick();
            assertEquals(toast[i], ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, d.findViewById(card[i]).getVisibility());
            ((CheckBox) d.findViewById(box[i])).setChecked(true);
            d.findViewById(next[i]).performClick();
            assertEquals(View.GONE, d.findViewById(card[i]).getVisibility());
            assertEquals(View.VISIBLE, d.findViewById(card[i + 1]).getVisibility());
        }
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView milestones = d.findViewById(R.id.milestone_recyclerview);
        // The last card lists project 202's two milestones.
        assertEquals(2, milestones.getAdapter().getItemCount());
        List<String> shown = TestPortal.texts(milestones);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Topic shortlist", "Final topic and outline")));

        d.findViewById(R.id.btn_next_3).performClick();
        Intent form = TestPortal.nextStarted(activity);
        assertEquals(TopicConsultation.class.getName(), started(form));
        assertEquals("1500", form.getStringExtra("word_count"));
        assertEquals("Priya Nair", form.getStringExtra("sales"));
        // The expected logo URL is the portal.url system property followed by the logo's path.
        assertEquals(System.getProperty("portal.url") + "uploads/1_company_logo.png", form.getStringExtra("logo_url"));
        assertEquals("202", form.getStringExtra("project_id"));
        assertFalse(d.isShowing());
    }

    @Test
    public void aReusedMilestoneRowShowsPendingOnlyForAPendingMilestone() {
        ArrayList<MilestoneApprovalData> milestones = new ArrayList<>(List.of(new MilestoneApprovalData(), new MilestoneApprovalData()));
        milestones.get(0).status = "0";
        milestones.get(1).status = "1";
        View row = ProjectDetailsTest.bound(new HomeMilestoneAdpter(activity, milestones), 0, 1);
        assertEquals("", ((TextView) row.findViewById(R.id.btn_pending)).getText().toString());
    }

    @Test
    public void eachFormIdOpensItsFormScreen() {
        // Indexed by form_id minus 1; the null at index 10 means form_id 11 starts no screen.
        Class<?>[] screens = {TopicConsultation.class, Questionnaire.class, SynopsisProposalDevelopment.class,
                ThesisWriting.class, DataAnalysis.class, CorrectionsWork.class, EditingProofreading.class,
                Implementation.class, Plagiarismcheck.class, PlagiarismRemoval.class, null, DiscussionChapter.class,
                ReviewPaperWriting.class, EmpiricalPaperDevelopment.class, EmpiricalPaperWriting.class,
                TechnicalPaperDevelopment.class, TechnicalPaperWriting.class, AnnotatedBibliography.class,
                ServiceAgreementActivity.class, InterpretationDataAnalysis.class};
        // The same button of the dialog opened in setup is reused; each click reads the form_id
        // set just before it.
        View fillForm = termsDialog().findViewById(R.id.btn_next_3);
        for (int id = 1; id <= screens.length; id++) {
            activity.form_id = id; // as CallDialogForView sets it from the project's form_id
            fillForm.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity(); // form_id 11 has no form: none
            // Compares class names, or null where no screen was started or none is expected.
            assertEquals("form_id " + id, screens[id - 1] == null ? null : screens[id - 1].getName(), next == null ? null : started(next));
        }
    }
}
