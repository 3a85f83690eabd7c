/*
 * Lets the user pick a project and one of its milestones, then opens the screen for writing a
 * query about them. When a connection is available, init requests the user's projects and the
 * query history; the project response fills the project spinner. Each project selection requests
 * that project's details, and the response replaces the milestone list and rebuilds the milestone
 * spinner. Both selections are kept as indexes into projectDataModels and milestoneDataModels, and
 * the Proceed handler reads them. Proceed checks both indexes and then the loaded history before
 * it passes the ids on and finishes.
 */
package hash.com.app.rc_project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Model_class.DashboardModel;
import hash.com.app.rc_project.Model_class.MilestoneData;
import hash.com.app.rc_project.Model_class.ProjectDataModel;
import hash.com.app.rc_project.Model_class.ProjectDetailsmodel;
import hash.com.app.rc_project.Model_class.QueryData;
import hash.com.app.rc_project.Model_class.QueryDataModel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Constant;
import hash.com.app.rc_project.utils.Utils;
import hash.com.app.rc_project.utils.ViewDialog;

import java.util.ArrayList;

/**
 * The screen's own views go inside the FrameLayout that BaseActivity supplies, so every
 * findViewById in init runs only after onCreate has added the inflated layout.
 */
public class Ask_query_activity extends BaseActivity {
    /**
     * ed_writercode is a plain TextView. Its text is set only by the milestone listener, from the
     * selected milestone's writer_code.
     */
    TextView txt_title_1,txt_project_name_1,txt_milestone_name,txt_writer_code,ed_writercode;
    Spinner project_spinner,mile_stone_picture;
    Button btn_Procees;

    /**
     * -1 means nothing is chosen yet. The click handler then asks for a choice; otherwise it uses
     * both values directly as list indexes.
     */
    int selectedProject = -1,selectedMilestone = -1;

    /**
     * Used as the log tag for every raw server response this screen prints.
     */
    private String TAG = Ask_query_activity.class.getSimpleName();

    /**
     * Filled by the dashboard response with addAll, so entries are appended; init makes that
     * request once.
     */
    public ArrayList<ProjectDataModel> projectDataModels = new ArrayList<>();
    /**
     * Replaced on every project-detail response, so its indexes always refer to the project that
     * loaded last.
     */
    public ArrayList<MilestoneData> milestoneDataModels = new ArrayList<>();
    /**
     * Earlier queries checked by isQueryAvailable. It stays empty until the history response
     * arrives, and on any failure.
     */
    public ArrayList<QueryDataModel> queryDataModels = new ArrayList<>();

    /**
     * The milestone listener sets this to GONE in both of its branches.
     */
    RelativeLayout writerCodeView;
    /**
     * Title of a milestone to preselect, taken from the intent. setMilestoneDropdown uses it once
     * and then sets it to null.
     */
    String milestone_title = null;
    /**
     * Reset from the intent in init and may become null there; setProjectDropdown checks for null
     * before matching.
     */
    String project_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent and then attached to the frame. init must not
        // run before addView, or its lookups would not find these views.
        FrameLayout frame = (FrameLayout) findViewById(R.id.frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = inflater.inflate(R.layout.activity_ask_query_activity, null, false);
        frame.addView(activityView);

        init();

        Utils.crashLytics(this);
    }

    public void init(){
        // Read before any request is made, because setMilestoneDropdown, which runs from a network
        // callback, depends on it.
        milestone_title = getIntent().getStringExtra("milestone_title");

        txt_title_1 = (TextView)findViewById(R.id.txt_title_1);
        txt_title_1.setTypeface(Utils.setRubikregularTypeface(this));
        txt_project_name_1 = (TextView)findViewById(R.id.txt_project_name_1);
        txt_project_name_1.setTypeface(Utils.setRubikregularTypeface(this));
        txt_milestone_name = (TextView)findViewById(R.id.txt_milestone_name);
        txt_milestone_name.setTypeface(Utils.setRubikregularTypeface(this));
        writerCodeView = (RelativeLayout) findViewById(R.id.writerCodeView);
        txt_writer_code = (TextView)findViewById(R.id.txt_writer_code);
        txt_writer_code.setTypeface(Utils.setRubikregularTypeface(this));
        ed_writercode = (TextView)findViewById(R.id.ed_writercode);
        ed_writercode.setTypeface(Utils.setRubikregularTypeface(this));
        btn_Procees = (Button)findViewById(R.id.btn_Procees);
        btn_Procees.setTypeface(Utils.setRubikLightTypeface(this));
        btn_Procees.setOnClickListener(onClickListener);

        // Must be set before the dashboard response arrives, since setProjectDropdown matches
        // against it.
        project_id = getIntent().getStringExtra("project_id");

        project_spinner = (Spinner)findViewById(R.id.project_spinner);
        mile_stone_picture = (Spinner)findViewById(R.id.mile_stone_picture);

        // With no connection, neither request is sent. Both lists stay empty and both indexes stay
        // -1, so Proceed only shows the "select project" toast.
        if (Utils.isInternetConnected(getActivity())){
            getAllProjectAPI(true);
            serviceCallmyQueryHistory();
        }else {
            ViewDialog.viewDialog.showDialog(getActivity(), getString(R.string.no_internet_msg));
        }

    }

    /**
     * Builds the project spinner from projectDataModels in list order, so a spinner position
     * equals a list index. The listener it installs drives the milestone loading.
     */
    public void setProjectDropdown(){

        ArrayList<String> projectList = new ArrayList<>();
        for (int i=0; i<projectDataModels.size();i++){

            // The match ignores case. If several projects match, the last one wins; if none does,
            // selectedProject keeps its previous value. For example, project_id "p7" matches a
            // project with id "P7" at index 2, giving selectedProject 2.
            if (project_id != null && projectDataModels.get(i).project_id.equalsIgnoreCase(project_id)) {
                selectedProject = i;
            }
            projectList.add(projectDataModels.get(i).project_title);
        }

        // toArray fills this presized array, so the adapter gets one title per project in the same
        // order.
        String[] projects = new String[projectList.size()];
        projects = projectList.toArray(projects);

        ArrayAdapter<CharSequence> projectList_Adapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_text,
                projects) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                TextView view = (TextView) super.getDropDownView(position,
                        convertView, parent);
                view.setTypeface(Utils.setRubikLightTypeface(Ask_query_activity.this));
                // Each row is reset to gray before the highlight check. Views are reused through
                // convertView, so without the reset a reused highlighted row would stay dark.
                view.setBackgroundColor(getResources().getColor(R.color.gray));

                // Highlight the currently selected project
                if (position == selectedProject) {
                    view.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                }
                return view;
            }

            @Override
            public @NonNull
            View getView(int position, @Nullable View convertView,
                         @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position,
                        convertView, parent);
                view.setTypeface(Utils.setRubikLightTypeface(Ask_query_activity.this));
                return view;
            }
        };

        projectList_Adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        project_spinner.setAdapter(projectList_Adapter);
        // The project is preselected only when the intent also carries a project_name extra.
        // Spinner reports its current position to the listener after layout, so the milestones for
        // the selected project, or for position 0, load without a tap.
        if (getIntent().getStringExtra("project_name")!=null) {
            project_spinner.setSelection(selectedProject);
        }

        project_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection, including that first automatic report, starts a new
                // project-detail request.
                selectedProject = i;
                getProjectDetail(projectDataModels.get(i).project_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Builds the milestone spinner from milestoneDataModels in list order, so spinner positions
     * match list indexes for the listener and the click handler.
     */
    public void setMilestoneDropdown(){

        ArrayList<String> milestoneList = new ArrayList<>();
        for (int i=0; i<milestoneDataModels.size();i++){

            milestoneList.add(milestoneDataModels.get(i).segment_title);
        }

        String[] milestones = new String[milestoneList.size()];
        milestones = milestoneList.toArray(milestones);

        ArrayAdapter<CharSequence> milestoneList_Adapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_text,
                milestones) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                TextView view = (TextView) super.getDropDownView(position,
                        convertView, parent);
                view.setTypeface(Utils.setRubikLightTypeface(Ask_query_activity.this));
                view.setBackgroundColor(getResources().getColor(R.color.gray));

                // Highlight the currently selected milestone
                if (position == selectedMilestone) {
                    view.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                }
                return view;
            }

            @Override
            public @NonNull
            View getView(int position, @Nullable View convertView,
                         @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position,
                        convertView, parent);
                view.setTypeface(Utils.setRubikLightTypeface(Ask_query_activity.this));
                return view;
            }
        };

        milestoneList_Adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        mile_stone_picture.setAdapter(milestoneList_Adapter);
        // getPosition compares titles and returns -1 when the title is missing, so
        // selectedMilestone can stay -1. For example, title "Draft" at index 1 selects position 1.
        // Setting milestone_title to null afterwards stops the next project's list from being
        // matched again.
        if (milestone_title!=null) {
            mile_stone_picture.setSelection(milestoneList_Adapter.getPosition(milestone_title));
            selectedMilestone = milestoneList_Adapter.getPosition(milestone_title);
            milestone_title = null;
        }

        mile_stone_picture.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Copies the selected milestone's writer_code into ed_writercode, or clears it
                // when the code is an empty string. The index comes straight from the spinner and
                // so is valid for the current list.
                selectedMilestone = i;

                if (!milestoneDataModels.get(selectedMilestone).writer_code.equals("")){
                    writerCodeView.setVisibility(View.GONE);
                    ed_writercode.setText(milestoneDataModels.get(selectedMilestone).writer_code);
                } else{
                    writerCodeView.setVisibility(View.GONE);
                    ed_writercode.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Passes the chosen project id, reference id and milestone segment id to the next screen,
     * unless isQueryAvailable finds an earlier query on them. It then finishes, so Back does not
     * return to this picker.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only btn_Procees uses this listener, so its single case covers every click.
            switch (view.getId()){
                case R.id.btn_Procees:
                    // Checks run in this order: project, milestone, then the history check. Each
                    // break leaves the screen unchanged.
                    if (selectedProject == -1) {
                        Utils.displayToast(Ask_query_activity.this, "Please select project");
                        break;
                    }
                    if (selectedMilestone == -1) {
                        Utils.displayToast(Ask_query_activity.this, "Please select milestone");
                        break;
                    }
                    // isQueryAvailable shows its own toast when it returns false.
                    if (!isQueryAvailable()) {
                        break;
                    }
                    // Project id, reference id and milestone segment id are all read through the
                    // two checked indexes, which point into the lists currently loaded.
                    Intent intent = new Intent(Ask_query_activity.this,Ask_query_second.class);
                    intent.putExtra(Constant.ProjectId, projectDataModels.get(selectedProject).project_id);
                    intent.putExtra(Constant.Refference_Id, projectDataModels.get(selectedProject).reference_id);
                    intent.putExtra(Constant.MILESTONE, milestoneDataModels.get(selectedMilestone).segment_id);
                    intent.putExtra(Constant.MILESTONE, milestoneDataModels.get(selectedMilestone).segment_id);

                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Requests the user's projects; showLoader is passed through to ApiManager. A blank body is
     * ignored and leaves the project spinner empty. On failure nothing is done.
     */
    public void getAllProjectAPI(boolean showLoader){
        ApiManager.manager.serviceCallToDashboard(getActivity(), Utils.getUserID(this)
                , new ApiManager.SuccessBlock() {
                    @Override
                    public void success(String response) {
                        Log.e(TAG, response);

                        if(!response.trim().equals("")){
                            Gson gson = new Gson();
                            DashboardModel dashboardModel = gson.fromJson(response,DashboardModel.class);

                            projectDataModels.addAll(dashboardModel.projectDataModels);

                            setProjectDropdown();
                        }
                    }

                    @Override
                    public void failure(String response) {

                    }
                }, showLoader);
    }

    /**
     * The parameter hides the project_id field, so the id sent is the one for the spinner row that
     * was selected, not the intent value. The loader is always requested.
     */
    public void getProjectDetail(String project_id){
        Log.e(TAG, "getProjectDetail PROJECTID: "+project_id);

        ApiManager.manager.servicecallViewProjectDetails(getActivity(), project_id, new ApiManager.SuccessBlock() {
            @Override
            public void success(String response) {
                Log.e(TAG, response);

                if(!response.trim().equals("")){
                    Gson gson = new Gson();
                    ProjectDetailsmodel projectModel = gson.fromJson(response,ProjectDetailsmodel.class);

                    // Cleared first so the list and selection hold only the milestones of the
                    // project being loaded.
                    milestoneDataModels.clear();
                    milestoneDataModels.addAll(projectModel.milestoneData);
                    // The old index would point into the replaced list, so it is reset until the
                    // new spinner reports a position or the intent title matches.
                    selectedMilestone = -1;
                    setMilestoneDropdown();
                }
            }

            @Override
            public void failure(String response) {

            }
        }, true);
    }

    /**
     * Replaces queryDataModels with the user's earlier queries. A blank or failed response leaves
     * the list as it was, so the check can pass.
     */
    public void serviceCallmyQueryHistory(){
        ApiManager.manager.serviceCallmyQueryHistory(getActivity(),
                new ApiManager.SuccessBlock() {
                    @Override
                    public void success(String response) {
                        Log.e(TAG, response);
                        if(!response.trim().equals("")){
                            Gson gson = new Gson();
                            QueryData queryData = gson.fromJson(response,QueryData.class);

                            queryDataModels.clear();
                            queryDataModels.addAll(queryData.queryDataModels);
                        }
                    }

                    @Override
                    public void failure(String response) {

                    }
                });
    }

    /**
     * Returns false after a toast when any earlier query has the same project id and milestone id,
     * compared by exact, case-sensitive equals. For example, selected ids "12" and "3" against an
     * entry {12, 3} return false. Both indexes must already be valid, which the click handler
     * checks first.
     */
    public boolean isQueryAvailable(){
        String project_id = projectDataModels.get(selectedProject).project_id;
        String mileStone = milestoneDataModels.get(selectedMilestone).segment_id;

        for (int i=0; i<queryDataModels.size();i++){

            if (project_id.equals(queryDataModels.get(i).project_id) && mileStone.equals(queryDataModels.get(i).milestone_id)){

                Utils.displayToast(this,"We are still waiting for a revert on your previous query. Kindly wait for the response before posting another query. Thank you for your patience!");

                return false;
            }

        }

        return true;
    }

}
