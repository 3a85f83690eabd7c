/*
 * Runs the milestone approval path end to end: a project details screen is opened with
 * ProjectDetailsTest's helpers, its approve button is clicked and the intent it starts is
 * captured, then Mailestone_feedback is built from that intent, rated and submitted. The server's
 * stored feedback or revision record is read back afterwards. The same activity controller is then
 * passed to comeBack, so the details screen that was left is the one checked for a completed state
 * and hidden approve controls.
 */
package hash.com.app.rc_project.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import portal.PortalServer;

import static hash.com.app.rc_project.activity.ProjectDetailsTest.comeBack;
import static hash.com.app.rc_project.activity.ProjectDetailsTest.leave;
import static hash.com.app.rc_project.activity.ProjectDetailsTest.milestone;
import static hash.com.app.rc_project.activity.ProjectDetailsTest.open;
import static hash.com.app.rc_project.activity.ProjectDetailsTest.row;
import static hash.com.app.rc_project.activity.ProjectDetailsTest.tap;
import static hash.com.app.rc_project.activity.ProjectDetailsTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MailestoneFeedbackTest {

    /**
     * Read after each submission to see what the feedback screen sent.
     */
    private PortalServer server;

    @Before
    public void setUp() {
        server = TestPortal.start();
        // Logging in before any screen opens lets the details screen load the user's projects.
        TestPortal.logIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void approvingADeliveredMilestonePostsTheRatingsAndShowsItApprovedOnReturn() {
        ActivityController<Project_details> c = open("201", "302");
        Intent in = leave(c, c.get().findViewById(R.id.btn_approve));
        // Comparing two lists in one assertion checks both the target screen and its assign_id
        // extra, and a failure prints both values side by side.
        assertEquals(List.of(Mailestone_feedback.class.getName(), "402"), List.of(in.getComponent().getClassName(), in.getStringExtra("assign_id")));
        submit(in, "Thorough review");

        JsonObject fb = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        // Ratings are sent as float strings, so bars set from 5 down to 1 come back as "5.0"
        // through "1.0", with rating1 matching the first bar.
        assertEquals(List.of("402", "Thorough review", "5.0", "4.0", "3.0", "2.0", "1.0"), List.of(str(fb, "assign_id"), str(fb, "comments"),
                str(fb, "rating1"), str(fb, "rating2"), str(fb, "rating3"), str(fb, "rating4"), str(fb, "rating5")));
        // After returning, the milestone must read Completed, its approve button must be gone and
        // the approval tab must show the comment just sent.
        comeBack(c, "Completed");
        assertEquals(View.GONE, c.get().findViewById(R.id.btn_approve).getVisibility());
        tap(c.get(), 1, R.id.txt_approval);
        assertEquals("Thorough review", text(c.get(), R.id.txt_approval_comments_data));
    }

    @Test
    public void approvingARevisionClosesItAndItsButtonsGoOnReturn() {
        ActivityController<Project_details> c = open("201", "303");
        // The revision tab is tapped first so that the revision list's rows are shown and the
        // first row's approve button can be clicked.
        tap(c.get(), 2, R.id.txt_revision);
        Intent in = leave(c, row(c.get(), R.id.request_revision_main_recyclerview, 0).findViewById(R.id.btn_approve));
        // Approving a revision passes the revision id alongside the assignment id.
        assertEquals(List.of("403", "501"), List.of(in.getStringExtra("assign_id"), in.getStringExtra("revision_id")));
        submit(in, "Good revision");

        JsonObject rev = milestone(server, "303").getAsJsonArray("revisionDetailsData").get(0).getAsJsonObject();
        // Both done_status and approved must become "1" on the milestone's first revision.
        assertEquals(List.of("1", "1"), List.of(str(rev, "done_status"), str(rev, "approved")));
        comeBack(c, "Completed");
        tap(c.get(), 2, R.id.txt_revision);
        // The whole approve-or-request area of the row is hidden once the revision is approved,
        // not only the button.
        assertEquals(View.GONE, row(c.get(), R.id.request_revision_main_recyclerview, 0).findViewById(R.id.layourApproveRequest).getVisibility());
    }

    /** Rates 5..1, comments and submits on the feedback screen; it closes on the stand-in's answer. */
    private static void submit(Intent in, String comment) {
        // Building the screen from the captured intent gives it exactly the extras the details
        // screen sent.
        Mailestone_feedback f = Robolectric.buildActivity(Mailestone_feedback.class, in).setup().get();
        int[] bars = {R.id.rating_1, R.id.rating_2, R.id.rating_3, R.id.rating_4, R.id.rating_5};
        // Setting rating_1 to 5 down to rating_5 to 1 gives every bar a distinct value, so swapped
        // fields would show in the stored record.
        for (int i = 0; i < 5; i++) {
            ((RatingBar) f.findViewById(bars[i])).setRating(5 - i);
        }
        ((TextView) f.findViewById(R.id.ed_leave_your_comment)).setText(comment);
        f.findViewById(R.id.btn_submit).performClick();
        // Waiting on isFinishing rather than a fixed time lets the thank-you toast be checked as
        // soon as the post has completed.
        TestPortal.idleUntil(f::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Gson returns null for an absent key, so a missing field fails the test here with a
     * NullPointerException.
     */
    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}
