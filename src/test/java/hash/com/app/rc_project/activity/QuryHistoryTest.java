/*
 * Checks the query history list after a second query is posted through the test portal. It waits
 * for both queries, checks the page-size spinner and the row texts, then taps View on the first
 * row and checks the intent extras that QuryHistoryScreen receives. Selecting the first spinner
 * entry then cuts the list to one row.
 */
package hash.com.app.rc_project.activity;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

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
public class QuryHistoryTest {

    @Test
    public void listsTheQueriesPerPageAndViewOpensTheThread() throws Exception {
        TestPortal.start();
        TestPortal.logIn(RuntimeEnvironment.getApplication());
        // A second query, posted as Ask_query_second would.
        TestPortal.post("submit-query", "project_id=203&milestone_id=321&related_query=1&comments=Hello&schedule_date="
                + "&schedule_time=&userid=101");

        // Built only after the post, so the first load already includes both queries.
        QuryHistory activity = Robolectric.buildActivity(QuryHistory.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.qury_recyclerview);
        Spinner entries = activity.findViewById(R.id.entries_spinner);
        // Two rows: the seeded query for project 201 and the one posted above for project 203.
        TestPortal.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The spinner's selected entry "2" matches the two rows shown.
        assertEquals("2", entries.getSelectedItem().toString());
        // The texts are checked with containsAll, so their order within the list is not asserted.
        List<String> shown = TestPortal.texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("thesis on renewable energy adoption in small businesses",
                "RC-201", "Statistical analysis of a customer survey", "RC-203")));

        // Row 0 is the project 201 query; its extras must match the ones QuryHistoryScreenTest's
        // setup puts by hand.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_view).performClick();
        Intent next = TestPortal.nextStarted(activity);
        assertEquals(QuryHistoryScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra(Constant.ProjectId));
        assertEquals("RC-201", next.getStringExtra(Constant.Refference_Id));
        assertEquals("2", next.getStringExtra(Constant.Query_Id));
        assertEquals("304", next.getStringExtra(Constant.milestone_Id));

        // Entry 0 of the spinner limits the list to a single row.
        entries.setSelection(0);
        TestPortal.idleUntil(() -> list.getAdapter().getItemCount() == 1);
    }
}
