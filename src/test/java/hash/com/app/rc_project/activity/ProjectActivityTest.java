/*
 * Robolectric tests that drive Project_Activity against the portal server that TestPortal starts
 * and logs into. They check the milestone rows, a pull-to-refresh after an approval posted
 * straight to the server, and the intent that tapping a row starts. The static row helper lays the
 * RecyclerView out so that view holders exist, and ProjectDetailsTest reaches its rows through it.
 */
package hash.com.app.rc_project.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import hash.com.app.rc_project.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProjectActivityTest {

    @Test
    public void listsTheMilestonesRefreshesAndOpensTheTappedOne() throws Exception {
        // The server is started and the session logged in before the activity is built, because
        // setup() runs the whole create-start-resume lifecycle at once.
        TestPortal.start();
        TestPortal.logIn(RuntimeEnvironment.getApplication());
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Project_Activity.class).putExtra(Constant.ProjectId, "201");
        Project_Activity a = Robolectric.buildActivity(Project_Activity.class, in).setup().get();
        RecyclerView list = a.findViewById(R.id.rc_milestone);
        // The list is filled after the activity is set up, so the test waits for all five
        // milestones before reading any row or the title.
        TestPortal.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("RC-201", ((TextView) a.findViewById(R.id.txt_title_2)).getText().toString());
        // a delivered milestone shows its completion date, an open one its deadline
        assertEquals(List.of("Milestone 2", "Chapter 2 - Literature review", "Waiting for Approval", "Date: ", "14 Feb 2025"),
                TestPortal.texts(row(list, 1)).subList(0, 5));
        assertTrue(TestPortal.texts(row(list, 3)).containsAll(List.of("InProccess", "10 Apr 2025")));

        // the milestone is approved elsewhere; a pull-to-refresh shows it
        TestPortal.post("feedback-milestone", "userid=101&asign_id=402&st_approved_comments=Fine");
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_refresh);
        TestPortal.pullToRefresh(swipe);
        // Asserting only after refreshing ends makes sure row 1 is read from the reloaded data and
        // not the old list.
        TestPortal.idleUntil(() -> !swipe.isRefreshing());
        assertTrue(TestPortal.texts(row(list, 1)).contains("Completed"));

        // Row 2 carries project 201, reference RC-201 and its own milestone id 303 in the extras
        // that the next screen receives.
        row(list, 2).performClick();
        Intent next = TestPortal.nextStarted(a);
        assertEquals(Project_details.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra(Constant.ProjectId));
        assertEquals("RC-201", next.getStringExtra(Constant.Refference_Id));
        assertEquals("303", next.getStringExtra(Constant.MILESTONE));
    }

    /** The row at i, after laying the list out tall enough to bind every row. */
    static View row(RecyclerView list, int i) {
        // The list is measured at exactly 1080 px wide and at most 20000 px tall, then laid out at
        // that height. findViewHolderForAdapterPosition only finds rows that are bound, so at a
        // short height the later rows would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
