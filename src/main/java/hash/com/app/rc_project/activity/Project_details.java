package hash.com.app.rc_project.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.loopj.android.http.RequestParams;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Model_class.CompletedDetailsData;
import hash.com.app.rc_project.Model_class.KeyValueData;
import hash.com.app.rc_project.Model_class.MilestoneData;
import hash.com.app.rc_project.Model_class.ProjectDetailsDataItem;
import hash.com.app.rc_project.Model_class.ProjectDetailsmodel;
import hash.com.app.rc_project.Model_class.ProjectInfo;
import hash.com.app.rc_project.Model_class.RevCompletedDetails;
import hash.com.app.rc_project.Model_class.RevisionDetailsDataModel;
import hash.com.app.rc_project.Model_class.RevisionModel;
import hash.com.app.rc_project.Model_class.Simple_Model;
import hash.com.app.rc_project.Model_class.UploadquestionModel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.adpter.Additional_Adpter;
import hash.com.app.rc_project.adpter.Competion_File_adpter;
import hash.com.app.rc_project.adpter.File_Apdter;
import hash.com.app.rc_project.adpter.File_revision_Apdter;
import hash.com.app.rc_project.adpter.MileStoneApter;
import hash.com.app.rc_project.adpter.ProjectDetailDataAdapter;
import hash.com.app.rc_project.adpter.Reference_File_Adpter;
import hash.com.app.rc_project.adpter.Reference_Link_Adpter;
import hash.com.app.rc_project.adpter.Request_For_Revision_adapter;
import hash.com.app.rc_project.adpter.UpdateFileAdpter;
import hash.com.app.rc_project.adpter.Uploadquestionnaireadapter;
import hash.com.app.rc_project.utils.Constant;
import hash.com.app.rc_project.utils.Utils;
import hash.com.app.rc_project.utils.ViewDialog;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate never calls setContentView, so findViewById(R.id.frame) only works if BaseActivity's
 * onCreate has already installed a layout containing that frame; getActivity() also comes from the
 * base class.
 */
public class Project_details extends BaseActivity {
    /**
     * Row index and kind recorded by questionfileadd and removeFilePath. The picker result arrives
     * later in onActivityResult, which reads position back to know which attachment row to
     * overwrite.
     */
    public int position;
    /**
     * Scratch row object rebuilt by removeFilePath and onActivityResult before it is stored into
     * uploadquestionslist.
     */
    public UploadquestionModel uploadquestionModel;
    public int type;
    LinearLayout project_details;
    LinearLayout approval_details;
    LinearLayout ll_project, ll_revision_details, ll_mile_stone;
    ScrollView scrl;
    TextView txt_revision, txt_approval, txt_milestone_name, txt_ms_chapter, txt_descripation_type, txt_deadline_date, txt_status_type, txt_writer_descripation, txt_aca_data, txt_payment_type, txt_title_1, txt_title_2, txt_issues_in_work_data, txt_suggestion_gidlines, txt_guide_data, txt_approval_date_data, txt_approval_comments_data, txt_req_date, txt_getting_revised_work_data, txt__rv_file, txt__rv_comment_text, txt_date_file, txt__rv_compi, txt_file, txt_comment_text, txt_comment_text_1, txt_compi;
    CardView cardApprove;
    RecyclerView rc_project_detail, rc_completion_details, rc_files, rc_revision_file, rc_milestone, rc_addtional_files, project_revision_data, rc_reference_file, rc_reference_link;
    Competion_File_adpter competion_file_adpter;
    Reference_File_Adpter reference_file_adpter;
    Reference_Link_Adpter reference_link_adpter;

    Button btn_approve, btn_scholatfiles, btn_reu_revision, btn_ask_que, btn_milestone_1, btn_milestone_2, btn_milestone_3, btn_milestone_4, btn_updatedfiles, btn_attach_doc;

    TextView txt_apload_file_details, txt_no_data_revision;

    CardView completedData, additionalFileCard, cardRevision;
    SwipeRefreshLayout swipe_refresh;
    File_Apdter file_apdter;
    RecyclerView main_request_revision_recyclerview;
    Spinner files_spinner;
    Request_For_Revision_adapter request_for_revision_adapter;
    File_revision_Apdter file_revision_apdter;
    Uploadquestionnaireadapter uploadquestionnaireadapter;
    MileStoneApter mileStone_adpter;
    Additional_Adpter additional_adpter;
    Button btn_project_details, btn_payment_history;
    ProjectDetailDataAdapter projectDetailDataAdapter;
    ProjectDetailDataAdapter revisionDetailDataAdapter;
    private ProjectInfo projectInfo;
    RecyclerView rc_attach_doc;
    TextView txt_additional_files;
    /**
     * Both come from the launching intent. peojectId is sent with every details request.
     * milestonId is compared with each milestone's segment_id after loading to preselect a
     * milestone, and it may be null.
     */
    String peojectId, milestonId;
    private Intent intent;
    private String TAG = Project_details.class.getSimpleName();
    /**
     * Replaced wholesale on each non-empty load. Index i here matches index i in milestone (label
     * "Milestone i+1") and is what selectedPosition points at.
     */
    ArrayList<MilestoneData> milestoneApprovalData = new ArrayList<>();
    ArrayList<ProjectDetailsDataItem> detailsDataItems = new ArrayList<>();
    ArrayList<String> milestone = new ArrayList<>();
    /**
     * -1 means no milestone is chosen; handlers that need a milestone check for it before indexing
     * milestoneApprovalData.
     */
    int selectedPosition = -1;
    /**
     * Replaced by a fresh list in each questionfileadd call, which is also handed to the picker as
     * its preselection, then cleared and refilled with the picked files in onActivityResult.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * Rows of the attachment dialog. It is cleared when the confirmation dialog opens, starts with
     * one blank row, and the add button caps it at 10 rows.
     */
    ArrayList<UploadquestionModel> uploadquestionslist = new ArrayList<>();

    /**
     * Rebuilt for every revision entry, so each RevisionModel gets its own outer list holding
     * exactly one row list.
     */
    private ArrayList<ArrayList<KeyValueData>> main_list;
    /**
     * Raw JSON of the last successful details call. It stays empty until then, so setRevisionData
     * parsing it before a load ends in a caught JSONException.
     */
    private String responseMilestone = "";
    /**
     * Shared by every wired button; the branch is chosen by the clicked view's id, and ids with no
     * case do nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_approve:
                    // Opens feedback only when the selected milestone has at least one completion
                    // entry. The refresh flag is raised first so that onResume reloads this screen
                    // after the user returns.
                    if (milestoneApprovalData.get(selectedPosition).completedDetailsData.size() > 0) {
                        Mailestone_feedback.refresh = true;
                        intent = new Intent(Project_details.this, Mailestone_feedback.class);
                        intent.putExtra("assign_id", milestoneApprovalData.get(selectedPosition).assign_id);
                        startActivity(intent);
                    }
                    break;
                case R.id.btn_ask_que:
                    // projectInfo is only set after a successful load, and selectedPosition is -1
                    // until a milestone is chosen. Either gap stops the launch with a toast before
                    // any list access.
                    if (projectInfo == null || selectedPosition == -1) {
                        Utils.displayToast(Project_details.this, "Please select milestone");
                        break;
                    }
                    intent = new Intent(Project_details.this, Ask_query_activity.class);
                    intent.putExtra("project_name", projectInfo.project_title);
                    intent.putExtra("project_id", projectInfo.project_id);
                    intent.putExtra("milestone_title", milestoneApprovalData.get(selectedPosition).segment_title);
                    startActivity(intent);
                    // After starting the query screen this activity finishes, so returning does
                    // not come back here.
                    finish();
                    break;
                case R.id.btn_payment_history:
                    // Does nothing until the project has loaded; the project info travels as a
                    // Gson JSON string along with the project id.
                    if (projectInfo != null) {
                        intent = new Intent(Project_details.this, Payment_History_activity.class);
                        intent.putExtra(Constant.ProjectDetails, new Gson().toJson(projectInfo));
                        intent.putExtra(Constant.ProjectId, peojectId);
                        startActivity(intent);
                    }
                    break;
                case R.id.btn_updatedfiles:
                    showUploadfiles(Project_details.this);
                    break;
                case R.id.btn_project_details:
                    // Clearing the selection and refilling the milestone adapter with index -1
                    // leaves no milestone selected. After this, milestone-bound buttons such as
                    // attach and My Files fall into their "Please select milestone" toast.
                    selectedPosition = -1;
                    mileStone_adpter.AddAll(milestone, selectedPosition);
                    btn_project_details.setBackgroundColor(getResources().getColor(R.color.view_color));
                    project_details.setVisibility(View.VISIBLE);
                    ll_revision_details.setVisibility(View.GONE);
                    txt_no_data_revision.setVisibility(View.GONE);
                    ll_mile_stone.setVisibility(View.GONE);
                    approval_details.setVisibility(View.GONE);
                    break;
                case R.id.btn_reu_revision:
                    // Same rule as approve: a revision request can only be made for a milestone
                    // with at least one completion entry, and the refresh flag is raised so this
                    // screen reloads on return.
                    if (milestoneApprovalData.get(selectedPosition).completedDetailsData.size() > 0) {
                        Mailestone_feedback.refresh = true;
                        intent = new Intent(Project_details.this, Request_for_revision.class);
                        intent.putExtra("assign_id", milestoneApprovalData.get(selectedPosition).assign_id);
                        startActivity(intent);
                    }
                    break;
                case R.id.btn_attach_doc:
                    if (selectedPosition == -1) {
                        Utils.displayToast(Project_details.this, "Please select milestone");
                        break;
                    }
                    showAttachmentDocumentConfirmationDialog(Project_details.this);

                    break;
                case R.id.btn_scholatfiles:
                    // Three outcomes: a toast when nothing is selected, a toast when the milestone
                    // shares no additional files, otherwise the files card is shown and filled.
                    if (selectedPosition == -1) {
                        Utils.displayToast(Project_details.this, "Please select milestone");
                    } else if (milestoneApprovalData.get(selectedPosition).additionalFilesharedbyYou.isEmpty()) {
                        Utils.displayToast(Project_details.this, "No Additional files");
                    } else {
                        additionalFileCard.setVisibility(View.VISIBLE);
                        additional_adpter.addAll(milestoneApprovalData.get(selectedPosition).additionalFilesharedbyYou);
                        // The notify and the scroll run 500 ms later, after the card has been made
                        // visible and filled. scrollTo then uses the scroll view's own bottom
                        // coordinate as the target y.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                additional_adpter.notifyDataSetChanged();
                                scrl.scrollTo(0, scrl.getBottom());
                            }
                        }, 500);
                    }
                    break;
            }
        }

    };

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any flag left by an earlier screen. init already loads once, so a stale true
        // value would make the first onResume load a second time.
        Mailestone_feedback.refresh = false;
        FrameLayout frameLayout = findViewById(R.id.frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching and then added to the base frame, so this screen's content
        // sits inside the base activity's layout.
        View child = inflater.inflate(R.layout.activity_project_details, null, false);
        frameLayout.addView(child);
        // init binds all views and adapters and starts the first load through setData, so it must
        // run before anything below touches the views.
        init();
        Utils.crashLytics(this);
        //**************To open Milestoneactivity directly********//
        String milestone = getIntent().getStringExtra(Constant.MILESTONE);
        // The MILESTONE extra is used two ways: here as a flag equal to Constant.MILESTONE that
        // opens straight on the milestone section, and in init as milestonId, matched against
        // segment_id.
        if (milestone != null && milestone.equals(Constant.MILESTONE)) {
            txt_revision.setTextColor(getResources().getColor(R.color.black_grey));
            ll_revision_details.setVisibility(View.GONE);
            txt_no_data_revision.setVisibility(View.GONE);
            btn_milestone_1.setBackgroundColor(getResources().getColor(R.color.view_color));
            txt_approval.setTextColor(getResources().getColor(R.color.black_grey));
            btn_project_details.setBackgroundColor(getResources().getColor(R.color.dark_gray));
            ll_mile_stone.setVisibility(View.VISIBLE);
            project_details.setVisibility(View.GONE);
            approval_details.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongConstant")
    public void init() {
        // Each list section follows the same pattern: an adapter bound to this activity, a
        // vertical LinearLayoutManager and the RecyclerView from the layout. The adapters are kept
        // in fields so later loads can refill them with addAll.
        additional_adpter = new Additional_Adpter(Project_details.this);
        rc_addtional_files = (RecyclerView) findViewById(R.id.rc_addtional_files);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        LinearLayoutManager additionalFilesLayout = new LinearLayoutManager(this);
        additionalFilesLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rc_addtional_files.setLayoutManager(additionalFilesLayout);
        rc_addtional_files.setAdapter(additional_adpter);
        completedData = findViewById(R.id.completedData);
        cardRevision = findViewById(R.id.cardRevision);
        cardApprove = findViewById(R.id.cardApprove);

        competion_file_adpter = new Competion_File_adpter(Project_details.this);
        rc_completion_details = (RecyclerView) findViewById(R.id.rc_completion_details);
        LinearLayoutManager completionFilesLayout = new LinearLayoutManager(this);
        completionFilesLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rc_completion_details.setLayoutManager(completionFilesLayout);
        rc_completion_details.setAdapter(competion_file_adpter);

        reference_file_adpter = new Reference_File_Adpter(Project_details.this);
        rc_reference_file = (RecyclerView) findViewById(R.id.rc_reference_file);
        LinearLayoutManager reference_file = new LinearLayoutManager(this);
        reference_file.setOrientation(LinearLayoutManager.VERTICAL);
        rc_reference_file.setLayoutManager(reference_file);
        rc_reference_file.setAdapter(reference_file_adpter);

        reference_link_adpter = new Reference_Link_Adpter(Project_details.this);
        rc_reference_link = (RecyclerView) findViewById(R.id.rc_reference_link);
        LinearLayoutManager reference_link = new LinearLayoutManager(this);
        reference_link.setOrientation(LinearLayoutManager.VERTICAL);
        rc_reference_link.setLayoutManager(reference_link);
        rc_reference_link.setAdapter(reference_link_adpter);
        //**********************Revision_details***************************
        peojectId = getIntent().getStringExtra(Constant.ProjectId);
        milestonId = getIntent().getStringExtra(Constant.MILESTONE);
        rc_files = (RecyclerView) findViewById(R.id.rc_files);
        file_apdter = new File_Apdter(Project_details.this);
        LinearLayoutManager revisionFilesLayout = new LinearLayoutManager(this);
        revisionFilesLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rc_files.setLayoutManager(revisionFilesLayout);
        rc_files.setAdapter(file_apdter);
        file_revision_apdter = new File_revision_Apdter(Project_details.this);
        rc_revision_file = (RecyclerView) findViewById(R.id.rc_revision_file);
        LinearLayoutManager revisionCompletedFilesLayout = new LinearLayoutManager(this);
        revisionCompletedFilesLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rc_revision_file.setLayoutManager(revisionCompletedFilesLayout);
        rc_revision_file.setAdapter(file_revision_apdter);
        //*******************Revision_details***************************
        mileStone_adpter = new MileStoneApter(Project_details.this);
        rc_milestone = (RecyclerView) findViewById(R.id.rc_milestone);
        LinearLayoutManager milestone_layout = new LinearLayoutManager(this);
        milestone_layout.setOrientation(LinearLayoutManager.VERTICAL);
        rc_milestone.setLayoutManager(milestone_layout);
        rc_milestone.setAdapter(mileStone_adpter);

        // Two separate instances of the same adapter class: one for the flattened project rows,
        // one for the first revision entry's rows built in CallAPiProjectDetails.
        projectDetailDataAdapter = new ProjectDetailDataAdapter(this);
        rc_project_detail = (RecyclerView) findViewById(R.id.project_detail_data);
        LinearLayoutManager projectDetailDatas = new LinearLayoutManager(this);
        projectDetailDatas.setOrientation(LinearLayoutManager.VERTICAL);
        rc_project_detail.setLayoutManager(projectDetailDatas);
        rc_project_detail.setAdapter(projectDetailDataAdapter);

        revisionDetailDataAdapter = new ProjectDetailDataAdapter(this);
        project_revision_data = (RecyclerView) findViewById(R.id.project_revision_data);
        LinearLayoutManager revisionDetailLayout = new LinearLayoutManager(this);
        revisionDetailLayout.setOrientation(LinearLayoutManager.VERTICAL);
        project_revision_data.setLayoutManager(revisionDetailLayout);
        project_revision_data.setAdapter(revisionDetailDataAdapter);

        // Holds one RevisionModel per revision entry of the selected milestone; it is filled both
        // after each load and by setRevisionData.
        request_for_revision_adapter = new Request_For_Revision_adapter(Project_details.this);
        main_request_revision_recyclerview = (RecyclerView)
                findViewById(R.id.request_revision_main_recyclerview);
        LinearLayoutManager requestForRevisionDatas = new LinearLayoutManager(this);
        revisionDetailLayout.setOrientation(LinearLayoutManager.VERTICAL);
        main_request_revision_recyclerview.setLayoutManager(requestForRevisionDatas);
        main_request_revision_recyclerview.setAdapter(request_for_revision_adapter);

        ll_project = (LinearLayout) findViewById(R.id.ll_project);
        ll_project.setOnClickListener(onClickListener);

        txt_milestone_name = (TextView) findViewById(R.id.txt_milestone_name);
        txt_approval_date_data = (TextView) findViewById(R.id.txt_approval_date_data);
        // The Rubik light face is applied to data texts, while the OpenSans bold face is applied
        // to buttons and section titles below.
        txt_approval_date_data.setTypeface(Utils.setRubikLightTypeface(this));
        txt_approval_comments_data = (TextView) findViewById(R.id.txt_approval_comments_data);
        txt_approval_comments_data.setTypeface(Utils.setRubikLightTypeface(this));
        txt__rv_file = (TextView) findViewById(R.id.txt__rv_file);
        txt__rv_file.setTypeface(Utils.setRubikLightTypeface(this));
        txt__rv_comment_text = (TextView) findViewById(R.id.txt__rv_comment_text);
        txt__rv_comment_text.setTypeface(Utils.setRubikLightTypeface(this));
        txt__rv_compi = (TextView) findViewById(R.id.txt__rv_compi);
        txt__rv_compi.setTypeface(Utils.setRubikLightTypeface(this));
        txt_req_date = (TextView) findViewById(R.id.txt_req_date);
        txt_req_date.setTypeface(Utils.setRubikLightTypeface(this));
        txt_getting_revised_work_data = (TextView) findViewById(R.id.txt_getting_revised_work_data);
        txt_getting_revised_work_data.setTypeface(Utils.setRubikLightTypeface(this));
        txt_issues_in_work_data = (TextView) findViewById(R.id.txt_issues_in_work_data);
        txt_issues_in_work_data.setTypeface(Utils.setRubikLightTypeface(this));
        txt_suggestion_gidlines = (TextView) findViewById(R.id.txt_suggestion_gidlines);
        txt_suggestion_gidlines.setTypeface(Utils.setRubikLightTypeface(this));
        txt_guide_data = (TextView) findViewById(R.id.txt_guide_data);
        txt_guide_data.setTypeface(Utils.setRubikLightTypeface(this));
        ll_revision_details = (LinearLayout) findViewById(R.id.ll_revision_details);
        txt_no_data_revision = (TextView) findViewById(R.id.txt_no_data_revision);
        approval_details = (LinearLayout) findViewById(R.id.approval_details);
        ll_mile_stone = (LinearLayout) findViewById(R.id.ll_mile_stone);
        txt_date_file = (TextView) findViewById(R.id.txt_date_file);
        txt_date_file.setTypeface(Utils.setRubikLightTypeface(this));

        txt_comment_text_1 = (TextView) findViewById(R.id.txt_comment_text_1);
        txt_comment_text_1.setTypeface(Utils.setRubikLightTypeface(this));
        txt_apload_file_details = (TextView) findViewById(R.id.txt_apload_file_details);
        txt_apload_file_details.setTypeface(Utils.setRubikLightTypeface(this));
        files_spinner = (Spinner) findViewById(R.id.files_spinner);
        txt_additional_files = (TextView) findViewById(R.id.txt_additional_files);
        txt_additional_files.setTypeface(Utils.setOpenSansBoldTypeface(this));
        btn_reu_revision = (Button) findViewById(R.id.btn_reu_revision);
        btn_reu_revision.setTypeface(Utils.setOpenSansBoldTypeface(this));
        btn_approve = (Button) findViewById(R.id.btn_approve);
        btn_approve.setTypeface(Utils.setOpenSansBoldTypeface(this));
        btn_approve.setOnClickListener(onClickListener);
        txt_file = (TextView) findViewById(R.id.txt_file);
        txt_file.setTypeface(Utils.setRubikLightTypeface(this));
        txt_comment_text = (TextView) findViewById(R.id.txt_comment_text);
        txt_comment_text.setTypeface(Utils.setRubikLightTypeface(this));
        txt_compi = (TextView) findViewById(R.id.txt_compi);
        txt_compi.setTypeface(Utils.setRubikLightTypeface(this));
        scrl = (ScrollView) findViewById(R.id.scrl);
        btn_scholatfiles = (Button) findViewById(R.id.btn_scholatfiles);
        btn_scholatfiles.setTypeface(Utils.setOpenSansBoldTypeface(this));
        btn_scholatfiles.setOnClickListener(onClickListener);
        btn_ask_que = (Button) findViewById(R.id.btn_ask_que);
        btn_ask_que.setTypeface(Utils.setOpenSansBoldTypeface(this));
        btn_updatedfiles = (Button) findViewById(R.id.btn_updatedfiles);
        btn_updatedfiles.setTypeface(Utils.setOpenSansBoldTypeface(this));
        btn_attach_doc = (Button) findViewById(R.id.btn_attach_doc);
        btn_attach_doc.setTypeface(Utils.setOpenSansBoldTypeface(this));
        txt_ms_chapter = (TextView) findViewById(R.id.txt_ms_chapter);
        txt_ms_chapter.setTypeface(Utils.setRubikLightTypeface(this));
        txt_descripation_type = (TextView) findViewById(R.id.txt_descripation_type);
        txt_descripation_type.setTypeface(Utils.setRubikLightTypeface(this));
        txt_deadline_date = (TextView) findViewById(R.id.txt_deadline_date);
        txt_deadline_date.setTypeface(Utils.setRubikLightTypeface(this));
        txt_status_type = (TextView) findViewById(R.id.txt_status_type);
        txt_status_type.setTypeface(Utils.setRubikLightTypeface(this));
        txt_writer_descripation = (TextView) findViewById(R.id.txt_writer_descripation);
        txt_writer_descripation.setTypeface(Utils.setRubikLightTypeface(this));
        project_details = (LinearLayout) findViewById(R.id.project_details);
        // Hidden at start; the project-details button is what shows it.
        project_details.setVisibility(View.GONE);
        txt_aca_data = (TextView) findViewById(R.id.txt_aca_data);
        txt_aca_data.setTypeface(Utils.setRubikLightTypeface(this));
        txt_payment_type = (TextView) findViewById(R.id.txt_payment_type);
        txt_payment_type.setTypeface(Utils.setRubikLightTypeface(this));
        additionalFileCard = findViewById(R.id.additionalFileCard);
        // Stays hidden until the My Files button finds shared files for the selected milestone,
        // and is hidden again after an upload succeeds.
        additionalFileCard.setVisibility(View.GONE);
        txt_revision = (TextView) findViewById(R.id.txt_revision);
        txt_revision.setTypeface(Utils.setOpenSansBoldTypeface(this));
        txt_approval = (TextView) findViewById(R.id.txt_approval);
        txt_approval.setTypeface(Utils.setOpenSansBoldTypeface(Project_details.this));
        txt_title_1 = (TextView) findViewById(R.id.txt_title_1);
        txt_title_1.setTypeface(Utils.setRubikregularTypeface(this));
        txt_title_2 = (TextView) findViewById(R.id.txt_title_2);
        txt_title_2.setTypeface(Utils.setRubikregularTypeface(this));
        btn_project_details = (Button) findViewById(R.id.btn_project_details);
        btn_project_details.setTypeface(Utils.setOpenSansBoldTypeface(this));
        btn_milestone_1 = (Button) findViewById(R.id.btn_milestone_1);
        btn_milestone_1.setTypeface(Utils.setOpenSansBoldTypeface(this));
        btn_milestone_1.setOnClickListener(onClickListener);
        btn_project_details.setOnClickListener(onClickListener);
        btn_milestone_2 = (Button) findViewById(R.id.btn_milestone_2);
        btn_milestone_2.setTypeface(Utils.setOpenSansBoldTypeface(this));
        btn_milestone_3 = (Button) findViewById(R.id.btn_milestone_3);
        btn_milestone_3.setTypeface(Utils.setOpenSansBoldTypeface(this));
        btn_milestone_4 = (Button) findViewById(R.id.btn_milestone_4);
        btn_milestone_4.setTypeface(Utils.setOpenSansBoldTypeface(this));
        btn_payment_history = (Button) findViewById(R.id.btn_payment_history);
        btn_payment_history.setTypeface(Utils.setOpenSansBoldTypeface(this));
        btn_payment_history.setOnClickListener(onClickListener);
        btn_updatedfiles.setOnClickListener(onClickListener);
        btn_attach_doc.setOnClickListener(onClickListener);
        txt_approval.setOnClickListener(onClickListener);
        txt_revision.setOnClickListener(onClickListener);
        btn_reu_revision.setOnClickListener(onClickListener);
        btn_ask_que.setOnClickListener(onClickListener);
        // The reference id comes from the intent and is written again in onResume, so the title
        // survives resumes.
        txt_title_2.setText(getIntent().getStringExtra(Constant.Refference_Id));
        // The first load starts here, before the pull-to-refresh listener below exists.
        setData();

        {
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Pull-to-refresh reloads without the blocking progress (false), and both
                    // callbacks of the details call stop the spinner. Offline, only a dialog
                    // appears and nothing turns the spinner off here.
                    if (Utils.isInternetConnected(Project_details.this.getActivity())) {
                        // Reload data from the server
                        CallAPiProjectDetails(peojectId, false);
                        // The awaiting-approval call only logs its result and changes no view.
                        CallAPiMilestone();
                    } else {
                        ViewDialog.viewDialog.showDialog(Project_details.this.getActivity(), Project_details.this.getString(R.string.no_internet_msg));
                    }
                }
            });

        }

    }

    /**
     * Initial or flagged reload: asks for the details with the progress shown, or shows the
     * no-internet dialog when offline.
     */
    private void setData() {

        if (Utils.isInternetConnected(getActivity())) {
            // Reload data from the server
            CallAPiProjectDetails(peojectId, true);
            CallAPiMilestone();
        } else {
            ViewDialog.viewDialog.showDialog(getActivity(), getString(R.string.no_internet_msg));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        txt_title_2.setText(getIntent().getStringExtra(Constant.Refference_Id));
        // The flag is cleared before reloading, so one return from the feedback or revision screen
        // triggers exactly one reload.
        if (Mailestone_feedback.refresh) {
            Mailestone_feedback.refresh = false;
            setData();
        }
    }

    /**
     * Switches to the milestone section and fills it for the given index. setMilestoneData also
     * stores that index as selectedPosition. The load callback calls this for a preselected
     * milestone.
     */
    public void onClick(int position) {
        btn_project_details.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        ll_mile_stone.setVisibility(View.VISIBLE);
        ll_revision_details.setVisibility(View.GONE);
        txt_no_data_revision.setVisibility(View.GONE);
        project_details.setVisibility(View.GONE);
        approval_details.setVisibility(View.GONE);
        setMilestoneData(position);

    }

    /**
     * Hides the other sections but leaves approval_details alone, because setApprovalData decides
     * whether it or the no-data text is shown. selectedPosition is not changed here.
     */
    public void onApproval(int position) {
        ll_revision_details.setVisibility(View.GONE);
        txt_no_data_revision.setVisibility(View.GONE);
        ll_mile_stone.setVisibility(View.GONE);
        project_details.setVisibility(View.GONE);
        setApprovalData(position);
    }

    /**
     * Delegates fully; setRevisionData hides the sibling sections itself.
     */
    public void onRevision(int position) {
        setRevisionData(position);
    }

    /**
     * Works in two passes over the same data. First it re-parses responseMilestone to rebuild the
     * revision cards for the milestone at selectedPosition. Then it fills the fixed revision views
     * from the Gson model at position. The JSON pass indexes by selectedPosition and the view pass
     * by position.
     */
    public void setRevisionData(int position) {
        ll_mile_stone.setVisibility(View.GONE);
        project_details.setVisibility(View.GONE);
        approval_details.setVisibility(View.GONE);
        //**************Setting dynamic data in Req Revision**********//
        try {
            // With nothing selected, getJSONObject(-1) throws JSONException. That skips this pass
            // and leaves the revision adapter holding its previous items.
            JSONArray jsonArray = new JSONObject(responseMilestone).getJSONArray("milestoneData");
            ArrayList<RevisionModel> revisionModelArrayList = new ArrayList<>();
            // One RevisionModel per entry of the milestone's revisionDetailsData, so three entries
            // give three cards.
            for (int i = 0; i < jsonArray.getJSONObject(selectedPosition).getJSONArray("revisionDetailsData").length(); i++) {
                JSONObject object = jsonArray.getJSONObject(selectedPosition).getJSONArray("revisionDetailsData").getJSONObject(i);
                RevisionModel model = new RevisionModel();
                main_list = new ArrayList<>();
                ArrayList<KeyValueData> rows = new ArrayList<>();
                rows.clear();
                // The card's is_show flag is true only when revision_status is "5", done_status is
                // "0" and approved is "0", compared as text ignoring case. If any of the three
                // keys is missing, getString throws and the whole pass is abandoned.
                if (object.getString("revision_status").equalsIgnoreCase("5") && object.getString("done_status").equalsIgnoreCase("0") &&
                        object.getString("approved").equalsIgnoreCase("0")) {
                    model.setIs_show(true);
                } else {
                    model.setIs_show(false);
                }
                // Keys are visited in the order JSONObject.keys() yields. revision_id is stored on
                // the model. Values that are empty or "[]" are dropped, the four status keys are
                // never shown, and labels swap underscores for spaces, so "issues_in_work" becomes
                // "issues in work".
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key.equalsIgnoreCase("revision_id")) {
                        model.setRevision_id(object.get(key).toString());
                    }

                    if (!object.get(key).toString().equals("") && !object.get(key).toString().trim().equals("[]")) {
                        Log.e("Tag", key.replace("_", " ") + " = " + object.get(key));
                        if (!key.equalsIgnoreCase("revision_id") && !key.equalsIgnoreCase("revision_status") && !key.equalsIgnoreCase("approved")
                                && !key.equalsIgnoreCase("done_status"))
                            rows.add(new KeyValueData(key.replace("_", " "), object.get(key).toString()));
                    }
                }
                main_list.add(rows);
                model.setDetailLists(main_list);
                revisionModelArrayList.add(model);
            }
            // The adapter is refilled only when every entry parsed; a failure part way leaves it
            // unchanged.
            request_for_revision_adapter.addAll(revisionModelArrayList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The view pass needs loaded milestones; before the first load it just shows the no-data
        // text.
        if (!milestoneApprovalData.isEmpty()) {
            ll_revision_details.setVisibility(View.VISIBLE);
            txt_no_data_revision.setVisibility(View.GONE);
            MilestoneData model = milestoneApprovalData.get(position);
            if (!model.revisionDetailsData.isEmpty()) {
                ll_revision_details.setVisibility(View.VISIBLE);
                txt_no_data_revision.setVisibility(View.GONE);
                // Only the first revision entry feeds these fixed views, however many entries
                // exist.
                RevisionDetailsDataModel revsisionData = model.revisionDetailsData.get(0);
                if (revsisionData != null) {
                    txt_req_date.setText(revsisionData.requested_date);
                    txt_getting_revised_work_data.setText(revsisionData.getting_revised_work);
                    txt_issues_in_work_data.setText(revsisionData.issues_in_work);
                    txt_suggestion_gidlines.setText(revsisionData.suggestion_improvement);

                    // Revision files are shown only when present; an empty list hides the list
                    // instead of clearing its adapter.
                    if (!revsisionData.revFilesData.isEmpty()) {
                        rc_files.setVisibility(View.VISIBLE);
                        file_apdter.addAll(revsisionData.revFilesData);
                    } else
                        rc_files.setVisibility(View.GONE);

                    // Whether or not completion details exist, cardRevision ends up hidden. With
                    // details, the first completion's comment, date and files fill the revision
                    // views.
                    if (!revsisionData.revCompletedDetails.isEmpty()) {
                        cardRevision.setVisibility(View.GONE);
                        RevCompletedDetails complatedDetailsData = revsisionData.revCompletedDetails.get(0);
                        txt__rv_comment_text.setText(complatedDetailsData.completed_comments);
                        txt__rv_compi.setText(complatedDetailsData.completed_date);
                        Log.e("Tag -> ", "Size -> " + complatedDetailsData.revCompletedFiles.size());
                        if (!complatedDetailsData.revCompletedFiles.isEmpty()) {
                            rc_revision_file.setVisibility(View.VISIBLE);
                            file_revision_apdter.addAll(complatedDetailsData.revCompletedFiles);
                        } else
                            rc_revision_file.setVisibility(View.GONE);
                    } else {
                        cardRevision.setVisibility(View.GONE);
                    }

                }
            } else {
                // With no revision entries, every revision text is blanked and both file lists are
                // hidden, so values from a previously shown milestone cannot remain.
                ll_revision_details.setVisibility(View.GONE);
                txt_no_data_revision.setVisibility(View.VISIBLE);
                rc_revision_file.setVisibility(View.GONE);
                rc_files.setVisibility(View.GONE);
                txt_req_date.setText("");
                txt_getting_revised_work_data.setText("");
                txt_issues_in_work_data.setText("");
                txt_suggestion_gidlines.setText("");
                txt__rv_comment_text.setText("");
                txt_guide_data.setText("");
                txt__rv_compi.setText("");

            }

        } else {
            ll_revision_details.setVisibility(View.GONE);
            txt_no_data_revision.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows approval_details unless both the approval comment and the approval date are empty
     * strings, in which case the no-data text appears. The two texts are written in either case.
     */
    public void setApprovalData(int position) {

        if (!milestoneApprovalData.isEmpty()) {
            approval_details.setVisibility(View.VISIBLE);
            txt_no_data_revision.setVisibility(View.GONE);
            MilestoneData model = milestoneApprovalData.get(position);

            if (model.approved_comments.equals("") && model.approved_date.equals("")) {
                approval_details.setVisibility(View.GONE);
                txt_no_data_revision.setVisibility(View.VISIBLE);
            } else {
                approval_details.setVisibility(View.VISIBLE);
                txt_no_data_revision.setVisibility(View.GONE);
            }
            Log.e("Tag -> ", " = " + model.approved_comments);
            Log.e("Tag -> ", " = " + model.approved_date);
            txt_approval_comments_data.setText(model.approved_comments);
            txt_approval_date_data.setText(model.approved_date);
        } else {
            approval_details.setVisibility(View.GONE);
            txt_no_data_revision.setVisibility(View.VISIBLE);

        }
    }

    @SuppressLint("ResourceAsColor")
    public void setMilestoneData(int position) {
        // Stored first because the button handlers, the revision parsing and the upload all read
        // selectedPosition rather than a parameter.
        selectedPosition = position;
        // The updates button carries a count only when there are updates; for example, three
        // updates turn the label into the updates_on string followed by " (3)".
        if (milestoneApprovalData.get(selectedPosition).updatesOnMilestone.size() == 0) {
            btn_updatedfiles.setText(getResources().getString(R.string.updates_on));
        } else {
            btn_updatedfiles.setText(getResources().getString(R.string.updates_on) + " (" + milestoneApprovalData.get(selectedPosition).updatesOnMilestone.size() + ")");
        }
        if (!milestoneApprovalData.isEmpty()) {
            MilestoneData model = milestoneApprovalData.get(position);
            if (!milestone.isEmpty()) {
                txt_milestone_name.setText(milestone.get(position));
            }
            txt_ms_chapter.setText(model.segment_title);
            txt_descripation_type.setText(model.segment_desc);
            txt_deadline_date.setText(model.segment_deadline);
            txt_status_type.setText(model.milestone_status);
            txt_writer_descripation.setText(model.writer_code);
            // Approve and revision buttons show only for status "5" with either a completion entry
            // or no revision entries. Status "5" with 0 completions and 0 revisions shows them;
            // status "5" with 0 completions and 2 revisions hides them.
            if ((model.status.equals("5") && model.completedDetailsData.size() > 0) || (model.status.equals("5") && model.revisionDetailsData.size() <= 0)) {

                Log.e("Tag -> ", model.status);
                btn_approve.setVisibility(View.VISIBLE);
                btn_reu_revision.setVisibility(View.VISIBLE);
            } else {
                Log.e("Tag -> ", model.status);
                btn_approve.setVisibility(View.GONE);
                btn_reu_revision.setVisibility(View.GONE);
            }

            // When the milestone has no completion entry, the texts and adapters below are filled
            // from a freshly built CompletedDetailsData with its default field values, instead of
            // keeping the previous milestone's values.
            CompletedDetailsData completedDetailsData = new CompletedDetailsData();
            if (model.completedDetailsData.size() > 0) {

                completedDetailsData = model.completedDetailsData.get(0);
                completedData.setVisibility(View.VISIBLE);
            } else {
                completedData.setVisibility(View.GONE);
            }

            // A non-null object is always assigned above unless the list's first element is itself
            // null. In that case the texts and the three file adapters keep their previous
            // content.
            if (completedDetailsData != null) {
                txt_comment_text.setText(completedDetailsData.final_comments);
                txt_compi.setText(completedDetailsData.date_of_completion);
                Log.e(TAG, " size:" + completedDetailsData.uploadedFilesData.size());
                competion_file_adpter.addAll(completedDetailsData.uploadedFilesData);
                reference_file_adpter.addAll(completedDetailsData.uploadedRefernceFiles);
                reference_link_adpter.addAll(completedDetailsData.referenceData);

            }

            // With no shared files the button turns grey, reads "My Files(0)", hides the card and
            // empties its adapter. Otherwise it turns to the view colour and shows the count, for
            // example "My Files(2)", and the card stays as it is until pressed.
            if (model.additionalFilesharedbyYou.isEmpty()) {
                btn_scholatfiles.setBackgroundColor(btn_scholatfiles.getContext().getResources().getColor(R.color.dark_gray));
                additionalFileCard.setVisibility(View.GONE);
                btn_scholatfiles.setText("My Files(0)");
                additional_adpter.addAll(model.additionalFilesharedbyYou);
            } else {
                btn_scholatfiles.setBackgroundColor(btn_scholatfiles.getContext().getResources().getColor(R.color.view_color));
                btn_scholatfiles.setText("My Files(" + model.additionalFilesharedbyYou.size() + ")");
            }
        }
    }

    /**
     * Loads the whole project. On success it refreshes the milestone list and preselection, the
     * project rows, the first revision's rows, the revision cards and the project info, in that
     * order, and always stops the refresh spinner. showProgress is passed through to ApiManager.
     */
    public void CallAPiProjectDetails(String projectId, boolean showProgress) {
        ApiManager.manager.servicecallViewProjectDetails(getActivity(), projectId, new ApiManager.SuccessBlock() {
            @Override
            public void success(String result) {

                Log.e(TAG, result);
                System.out.println("===" + result);
                // Saved before parsing so setRevisionData can later re-read the same response.
                responseMilestone = result;
                // A blank body skips every parse below, and the screen keeps what it had.
                if (!result.trim().equals("")) {
                    ProjectDetailsmodel projectDetailsmodel = new Gson().fromJson(result, ProjectDetailsmodel.class);
                    // An empty milestone list leaves the previous milestones, labels and selection
                    // untouched.
                    if (!projectDetailsmodel.milestoneData.isEmpty()) {
                        milestone.clear();
                        milestoneApprovalData.clear();
                        milestoneApprovalData.addAll(projectDetailsmodel.milestoneData);
                        // The last milestone whose segment_id equals milestonId wins. For ids
                        // "11", "12", "13" and milestonId "12", selectedPosition becomes 1 and the
                        // labels are "Milestone 1" to "Milestone 3". With no match,
                        // selectedPosition keeps its earlier value.
                        for (int i = 0; i < milestoneApprovalData.size(); i++) {
                            if (milestonId != null) {
                                if (milestonId.equals(milestoneApprovalData.get(i).segment_id)) {
                                    selectedPosition = i;
                                }
                            }
                            milestone.add("Milestone " + (i + 1));
                        }
                        mileStone_adpter.AddAll(milestone, selectedPosition);
                        // A preselected or still-selected milestone is shown at once by switching
                        // to the milestone section.
                        if (selectedPosition != -1) {
                            onClick(selectedPosition);
                        }
                    }

                    //***************************************Project Details
                    try {
                        // Rows from every element of projectDetailsData are flattened into one
                        // list, skipping values that are empty or "[]".
                        JSONObject object = new JSONObject(result);
                        ArrayList<KeyValueData> rows = new ArrayList<>();
                        JSONArray array = object.getJSONArray("projectDetailsData");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject project = array.getJSONObject(i);
                            Iterator<String> iterator = project.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (!project.get(key).toString().equals("") && !project.get(key).toString().trim().equals("[]")) {
                                    Log.e("Tag -> ", key.replace("_", " ") + " = " + project.get(key));
                                    rows.add(new KeyValueData(key.replace("_", " "), project.get(key).toString()));
                                }
                            }
                        }
                        projectDetailDataAdapter.addAll(rows);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //************************************Revision Details Data**********//

                    try {
                        JSONObject object = new JSONObject(result);
                        ArrayList<KeyValueData> rows = new ArrayList<>();
                        // Reads only the first revision of the first milestone, whatever is
                        // selected. If either array is empty, getJSONObject(0) throws
                        // JSONException and the revision-row adapter keeps its old rows.
                        JSONObject project = object.getJSONArray("milestoneData").getJSONObject(0).getJSONArray("revisionDetailsData").getJSONObject(0);
                        Iterator<String> iterator = project.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if ((!project.get(key).toString().equals("")) && (!project.get(key).toString().trim().equals("[]"))) {
                                Log.e("Tag -> ", key.replace("_", " ") + " = " + project.get(key));
                                rows.add(new KeyValueData(key.replace("_", " "), project.get(key).toString()));
                            }
                        }
                        // Drops whichever row came first in key order. If no key survived the
                        // filter, remove(0) throws IndexOutOfBoundsException, which this catch
                        // does not handle.
                        rows.remove(0);
                        Log.e("------------", String.valueOf(rows.size()));
                        revisionDetailDataAdapter.addAll(rows);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Repeats setRevisionData's JSON pass for the current selectedPosition, so
                    // after a reload the revision cards match the milestone just preselected. With
                    // -1 it fails into the catch.
                    try {
                        JSONArray jsonArray = new JSONObject(responseMilestone).getJSONArray("milestoneData");
                        ArrayList<RevisionModel> revisionModelArrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.getJSONObject(selectedPosition).getJSONArray("revisionDetailsData").length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(selectedPosition).getJSONArray("revisionDetailsData").getJSONObject(i);
                            RevisionModel model = new RevisionModel();
                            main_list = new ArrayList<>();
                            ArrayList<KeyValueData> rows = new ArrayList<>();
                            rows.clear();
                            if (object.getString("revision_status").equalsIgnoreCase("5") && object.getString("done_status").equalsIgnoreCase("0") &&
                                    object.getString("approved").equalsIgnoreCase("0")) {
                                model.setIs_show(true);
                            } else {
                                model.setIs_show(false);
                            }
                            Iterator<String> iterator = object.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (key.equalsIgnoreCase("revision_id")) {
                                    model.setRevision_id(object.get(key).toString());
                                }

                                if (!object.get(key).toString().equals("") && !object.get(key).toString().trim().equals("[]")) {
                                    Log.e("Tag", key.replace("_", " ") + " = " + object.get(key));
                                    if (!key.equalsIgnoreCase("revision_id") && !key.equalsIgnoreCase("revision_status") && !key.equalsIgnoreCase("approved")
                                            && !key.equalsIgnoreCase("done_status"))
                                        rows.add(new KeyValueData(key.replace("_", " "), object.get(key).toString()));
                                }
                            }
                            main_list.add(rows);
                            model.setDetailLists(main_list);
                            revisionModelArrayList.add(model);
                        }
                        request_for_revision_adapter.addAll(revisionModelArrayList);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Kept from the previous load when the response carries no project info.
                    if (projectDetailsmodel.projectInfo != null) {
                        projectInfo = projectDetailsmodel.projectInfo;
                        setProjectData(projectInfo);
                    }
                }
                swipe_refresh.setRefreshing(false);

            }


            @Override
            public void failure(String result) {
                // Failure only stops the spinner and shows nothing; the screen keeps its previous
                // data.
                swipe_refresh.setRefreshing(false);
            }
        }, showProgress);
    }

    /**
     * Fills the project-level fields; projectInfo must be non-null, which the caller checks.
     */
    public void setProjectData(ProjectInfo projectInfo) {
        //******************Project Details Data************************************//
        txt_aca_data.setText(projectInfo.academic_level);
        txt_payment_type.setText(projectInfo.payment_mode);
    }

    /**
     * Per-revision approve action: sends the selected milestone's assign_id plus the given
     * revision id, and raises the refresh flag so this screen reloads on return. It needs a valid
     * selectedPosition.
     */
    public void clickApproved(String revisionId) {
        Mailestone_feedback.refresh = true;
        intent = new Intent(Project_details.this, Mailestone_feedback.class);
        intent.putExtra("assign_id", milestoneApprovalData.get(selectedPosition).assign_id);
        intent.putExtra("revision_id", revisionId);
        startActivity(intent);

    }

    /**
     * Per-revision counterpart of clickApproved that opens the revision request screen with the
     * same two extras.
     */
    public void clickRevision(String revisionId) {
        Mailestone_feedback.refresh = true;
        intent = new Intent(Project_details.this, Request_for_revision.class);
        intent.putExtra("assign_id", milestoneApprovalData.get(selectedPosition).assign_id);
        intent.putExtra("revision_id", revisionId);
        startActivity(intent);
    }

    /**
     * Sends the user id from Utils; both callbacks ignore the outcome except for logging a
     * success.
     */
    public void CallAPiMilestone() {
        ApiManager.manager.serviceCallMilestoneApprovalAwaiting(getActivity(), Utils.getUserID(this), new ApiManager.SuccessBlock() {
            @Override
            public void success(String result) {

                Log.e(TAG, result);

            }

            @Override
            public void failure(String result) {

            }
        }, false);
    }

    /**
     * Opens nothing when no milestone is selected or the selected one has no updates, only a short
     * toast.
     */
    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    public void showUploadfiles(Context context) {
        if (selectedPosition == -1) {
            Toast.makeText(Project_details.this, "Please select milestone", Toast.LENGTH_SHORT).show();
        } else if (milestoneApprovalData.get(selectedPosition).updatesOnMilestone.size() == 0) {
            Toast.makeText(Project_details.this, "No updates available", Toast.LENGTH_SHORT).show();
        } else {
            // A full-screen light-theme dialog without a title; its background drawable and layout
            // come from app resources.
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dailog));
            dialog.setContentView(R.layout.updated_file_dailog);
            LinearLayout ll_click = (LinearLayout) dialog.findViewById(R.id.ll_click);

            // Any touch on the outer layout dismisses the dialog. Returning false leaves the touch
            // unconsumed.
            ll_click.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("WrongConstant")
                public boolean onTouch(View v, MotionEvent event) {
                    dialog.dismiss();
                    return false;
                }
            });
            ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
            // Consumes clicks so touches inside the content do not close the dialog
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });

            TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
            txt_title.setTypeface(Utils.setRubikregularTypeface(this));
            RecyclerView rc_updateFiles = (RecyclerView) dialog.findViewById(R.id.rc_updateFiles);
            // A new adapter is built for each opening, filled with the selected milestone's
            // updates.
            UpdateFileAdpter updateFileAdpter = new UpdateFileAdpter(dialog.getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(dialog.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rc_updateFiles.setLayoutManager(layoutManager);
            rc_updateFiles.setAdapter(updateFileAdpter);

            updateFileAdpter.addAll(milestoneApprovalData.get(selectedPosition).updatesOnMilestone);

            dialog.show();
        }


    }

    /**
     * Clearing the shared rows here makes every attachment dialog start from the single blank row
     * that showAttachmentDocument adds.
     */
    public void showAttachmentDocumentConfirmationDialog(Context context) {
        uploadquestionslist.clear();

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dailog));
        dialog.setContentView(R.layout.attachment_confirmation_dialog);
        LinearLayout ll_click = (LinearLayout) dialog.findViewById(R.id.ll_click);
        ll_click.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("WrongConstant")
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return false;
            }
        });

        Button btn_confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        btn_confirm.setTypeface(Utils.setRubikregularTypeface(this));
        // Opens the attachment dialog first and then dismisses this confirmation, so the two never
        // overlap for the user.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAttachmentDocument(context);
                dialog.dismiss();
            }
        });
        Button btn_discard = (Button) dialog.findViewById(R.id.btn_discard);
        btn_discard.setTypeface(Utils.setRubikregularTypeface(this));
        btn_discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the attachment form. Its rows live in uploadquestionslist and the field
     * uploadquestionnaireadapter, which are replaced on each opening so that questionfileadd,
     * removeFilePath and onActivityResult act on the dialog that is currently showing.
     */
    @SuppressLint("WrongConstant")
    public void showAttachmentDocument(Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dailog));
        dialog.setContentView(R.layout.attachment_file_dailog);
        LinearLayout ll_click = (LinearLayout) dialog.findViewById(R.id.ll_click);
        ll_click.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("WrongConstant")
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
        // Consumes clicks so touches inside the content do not close the dialog
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        // The listener is registered on the activity each time the dialog opens and removed when
        // it closes. It aligns the outer layout to the start while the keyboard is open and
        // centres it otherwise.
        final Unregistrar keyboardListener = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // some code depending on keyboard visiblity status

                if (isOpen) {
                    ll_click.setGravity(Gravity.START);
                } else {
                    ll_click.setGravity(Gravity.CENTER);
                }
            }
        });
        // Unregisters the keyboard listener however the dialog closes, whether by outer touch,
        // close icon or a successful submit.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                keyboardListener.unregister();
            }
        });

        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        txt_title.setTypeface(Utils.setRubikregularTypeface(this));
        TextView txt_files = (TextView) dialog.findViewById(R.id.txt_files);
        txt_files.setTypeface(Utils.setRubikregularTypeface(this));
        // Stored in a field rather than a local so the activity keeps a reference to the current
        // dialog's list.
        rc_attach_doc = (RecyclerView) dialog.findViewById(R.id.rc_attach_doc);
        Button upload_file_btn = (Button) dialog.findViewById(R.id.upload_file_btn);
        uploadquestionnaireadapter = new Uploadquestionnaireadapter(Project_details.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Project_details.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_attach_doc.setLayoutManager(layoutManager);
        rc_attach_doc.setAdapter(uploadquestionnaireadapter);
        // The form opens with one empty row for the user to fill through the picker.
        uploadquestionslist.add(new UploadquestionModel());
        uploadquestionnaireadapter.addAll(uploadquestionslist, 0);

        upload_file_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds blank rows up to 10; with 10 rows, pressing the button does nothing.
                if (uploadquestionslist.size() < 10) {
                    uploadquestionslist.add(new UploadquestionModel());
                    uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
                    uploadquestionnaireadapter.notifyDataSetChanged();
                }
            }
        });

        TextView txt_add_comments = (TextView) dialog.findViewById(R.id.txt_add_comments);
        txt_add_comments.setTypeface(Utils.setRubikregularTypeface(this));
        EditText ed_add_comments = (EditText) dialog.findViewById(R.id.ed_add_comments);
        ed_add_comments.setTypeface(Utils.setRubikregularTypeface(this));
        Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
        btn_submit.setTypeface(Utils.setRubikregularTypeface(this));
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> uriArrayList = new ArrayList<>();

                // Only rows whose path is not empty become Uris; rows [a, blank, b] produce two
                // Uris.
                for (int i = 0; i < uploadquestionslist.size(); i++) {
                    if (!uploadquestionslist.get(i).path.equals("")) {
                        uriArrayList.add(Uri.parse(uploadquestionslist.get(i).path));
                    }
                }

                // Needs at least one file and a comment that is not blank after trimming. The
                // comment is sent untrimmed, and the dialog closes only after a valid submit.
                if (uriArrayList.size() <= 0) {
                    Toast.makeText(Project_details.this, "Choose Document", Toast.LENGTH_SHORT).show();
                } else if (ed_add_comments.getText().toString().trim().equals("")) {
                    Toast.makeText(Project_details.this, "Add Comment", Toast.LENGTH_SHORT).show();
                } else {
                    clickToAttachMoreDocument(uriArrayList, ed_add_comments.getText().toString());
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Saves the row index and type for onActivityResult, then opens the picker for a single file
     * or image (no videos) with permission checking. The result comes back under request code 10.
     */
    public void questionfileadd(int position, int type) {
        this.type = type;
        this.position = position;
        Intent intent = new Intent(this, FilePickerActivity.class);
        // setSelectedMediaFiles also replaces mediaFiles with a new empty list, so the picker
        // opens with no preselection.
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setShowFiles(true)
                .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                .setShowImages(true)
                .setShowVideos(false)
                .setMaxSelection(1)
                .build());
        startActivityForResult(intent, 10);
    }

    public void removeFilePath(int position, int type) {
        this.type = type;
        this.position = position;
        // Only type 0 changes anything. With two or more rows the row is removed, so [a, b] at 0
        // becomes [b]. A lone row is replaced by a blank one, so the list never becomes empty.
        if (type == 0) {
            if (uploadquestionslist.size() > 1) {
                uploadquestionslist.remove(this.position);
                uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
            } else {
                uploadquestionModel = new UploadquestionModel();
                uploadquestionModel.path = "";
                uploadquestionModel.name = "";

                uploadquestionslist.set(this.position, uploadquestionModel);
                uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
            }
        }
    }

    /**
     * milestone_id is the selected milestone's segment_id. If a file cannot be opened, a toast
     * says so and nothing is sent.
     */
    public void clickToAttachMoreDocument(ArrayList<Uri> fileUris, String description) {

        /*call api here*/
        RequestParams params = new RequestParams();
        params.put("userid", Utils.getUserID(Project_details.this));
        params.put("milestone_add_more_comments", description);
        params.put("milestone_id", milestoneApprovalData.get(selectedPosition).segment_id);
        try {
            // Utils.changeToFile can throw FileNotFoundException for a Uri it cannot open; the
            // return then skips the request entirely.
            params.put("milestone_add_more_file[]", Utils.changeToFile(Project_details.this, fileUris));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(Project_details.this, "File not found", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiManager.manager.serviceCallToSubmitAttachMoreDocument(Project_details.this, params, new ApiManager.SuccessBlock() {
            @Override
            public void success(String result) {
                Log.e("Success Response", result);
                // On success the response's message is shown. The details are reloaded with
                // progress so the new files appear, and the additional-files card is hidden.
                Simple_Model simple_model = new Gson().fromJson(result, Simple_Model.class);
                CallAPiProjectDetails(peojectId, true);
                additionalFileCard.setVisibility(View.GONE);
                Toast.makeText(Project_details.this, "" + simple_model.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(String result) {
                // A failure shows two toasts, one short and one long, and leaves the screen as it
                // was.
                Utils.displayToast(Project_details.this, "Check Your Connection");
                Toast.makeText(Project_details.this, "Failed", Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's request code 10 with RESULT_OK is handled; a cancelled pick leaves the
        // rows untouched.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            uploadquestionModel = new UploadquestionModel();
            // The picker allows one selection, so only the first returned file is used.
            uploadquestionModel.path = mediaFiles.get(0).getPath();
            uploadquestionModel.name = mediaFiles.get(0).getName();

            // A single blank row is replaced by the picked file, so [blank] becomes [picked].
            // Otherwise the row saved in position is overwritten, e.g. [a, blank] with position 1
            // becomes [a, picked].
            if (uploadquestionslist.size() == 1 && uploadquestionslist.get(0).path.equals("")) {
                uploadquestionslist.clear();
                uploadquestionslist.add(uploadquestionModel);
            } else {
                uploadquestionslist.set(position, uploadquestionModel);
            }

            // The adapter is refilled with the updated row list so the picked file's name shows in
            // its row.
            uploadquestionnaireadapter.addAll(uploadquestionslist, 0);

        }
    }

}
