/*
 * Shows one project's milestone list inside the frame that BaseActivity provides. init reads the
 * project id from the intent and loads the project details through ApiManager, once at start with
 * a progress indicator and again on each swipe-to-refresh without one. A successful load puts the
 * project's reference id in the title, keeps it in RefferenceId and passes the milestones to the
 * adapter. onClick(String) then opens Project_details with the project id, that reference id and
 * the chosen milestone.
 */
package hash.com.app.rc_project.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Model_class.ProjectDetailsmodel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.adpter.Project_miletone_adpter;
import hash.com.app.rc_project.utils.Constant;
import hash.com.app.rc_project.utils.Utils;
import hash.com.app.rc_project.utils.ViewDialog;

public class Project_Activity extends BaseActivity {

    RecyclerView rc_milestone;
    Project_miletone_adpter project_miletone_adpter;
    SwipeRefreshLayout swipe_refresh;
    ViewDialog viewDialog;
    /**
     * projectId comes from the launching intent; RefferenceId stays null until the first
     * successful load.
     */
    String projectId,RefferenceId;
    TextView txt_title_1,txt_title_2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the base layout provides a frame; this screen's content goes inside it
        FrameLayout container = findViewById(R.id.frame);
        LayoutInflater myInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View childView = myInflater.inflate(R.layout.activity_project_, null, false);
        container.addView(childView);
        init();
        Utils.crashLytics(this);
    }

    @SuppressLint("WrongConstant")
    public void init() {
        viewDialog = new ViewDialog();
        projectId = getIntent().getStringExtra(Constant.ProjectId);
        project_miletone_adpter = new Project_miletone_adpter(this);
        swipe_refresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        rc_milestone = (RecyclerView) findViewById(R.id.rc_milestone);
        LinearLayoutManager linearLayoutManager_main = new LinearLayoutManager(this);
        linearLayoutManager_main.setOrientation(LinearLayoutManager.VERTICAL);
        rc_milestone.setLayoutManager(linearLayoutManager_main);
        rc_milestone.setAdapter(project_miletone_adpter);

        // The first load runs only when online; otherwise a no-internet dialog is shown and the
        // list stays empty until a swipe refresh.
        if (Utils.isInternetConnected(getActivity())) {
            CallAPiProjectDetails(projectId, true);

        } else {
            viewDialog.showDialog(getActivity(), getString(R.string.no_internet_msg));
        }

        txt_title_1 = findViewById(R.id.txt_title_1);
        txt_title_1.setTypeface(Utils.setRubikregularTypeface(this));
        txt_title_2 = findViewById(R.id.txt_title_2);
        txt_title_2.setTypeface(Utils.setRubikregularTypeface(this));
        // The second title line stays blank until a load succeeds and fills in the reference id.
        txt_title_2.setText("");

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes pass false, so the swipe indicator is the only progress shown.
                CallAPiProjectDetails(projectId, false);
            }
        });
    }

    public void CallAPiProjectDetails(String projectId, boolean isProgressBarVisible) {
        ApiManager.manager.servicecallViewProjectDetails(getActivity(), projectId, new ApiManager.SuccessBlock() {
            @Override
            public void success(String data) {
                // The swipe indicator is stopped on success and on failure, so a refresh never
                // leaves it spinning.
                swipe_refresh.setRefreshing(false);
                Log.e(TAG, data);
                // The response JSON is parsed with Gson; projectInfo.reference_id and
                // milestoneData are the only parts used.
                ProjectDetailsmodel data_response = new Gson().fromJson(data, ProjectDetailsmodel.class);
                txt_title_2.setText(data_response.projectInfo.reference_id);

                RefferenceId = data_response.projectInfo.reference_id;
                project_miletone_adpter.AddAll(data_response.milestoneData);
            }

            @Override
            public void failure(String code) {
                swipe_refresh.setRefreshing(false);
            }
        }, isProgressBarVisible);
    }

    /**
     * Log lines are tagged with Project_details' simple name.
     */
    private String TAG = Project_details.class.getSimpleName();

    /**
     * Opens Project_details with no extras when the ll_project view is clicked.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_project:
                    Intent intent = new Intent(Project_Activity.this, Project_details.class);
                    startActivity(intent);
                    return;
            }
        }
    };

    /**
     * Passes the project id, the reference id from the last successful load (null before any) and
     * the given milestone to Project_details.
     */
    public void onClick(String milestone) {
        Intent intent = new Intent(this, Project_details.class);
        intent.putExtra(Constant.ProjectId, projectId);
        intent.putExtra(Constant.Refference_Id, RefferenceId);
        intent.putExtra(Constant.MILESTONE, milestone);
        startActivity(intent);
    }

}
