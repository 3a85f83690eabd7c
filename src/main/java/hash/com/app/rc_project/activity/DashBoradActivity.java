/*
 * Shows a dashboard of the user's projects and pending milestone approvals, loaded from a server
 * call at start when online, on pull-to-refresh and on a broadcast. Each successful load fills two
 * lists and their adapters, then looks for the first project whose status is "0" and walks the
 * user through a four-step conditions dialog whose last step lists that project's milestones. The
 * dialog's final button routes by the project's form id to one of many form screens and passes
 * project details as extras. The shared fields position, form_id and milestoneData tie these steps
 * together: CallDialogForView must set them before showDialog builds the dialog, and the final
 * click reads them later. Two collapsible sections animate open and shut, and a floating menu
 * leads to query history and chat.
 */
package hash.com.app.rc_project.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Model_class.DashboardModel;
import hash.com.app.rc_project.Model_class.MilestoneApprovalData;
import hash.com.app.rc_project.Model_class.ProjectDataModel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.adpter.HomeMilestoneAdpter;
import hash.com.app.rc_project.adpter.Main_Details_Adpter;
import hash.com.app.rc_project.adpter.MileStone_Adpter;
import hash.com.app.rc_project.utils.Constant;
import hash.com.app.rc_project.utils.Utils;
import hash.com.app.rc_project.utils.ViewDialog;

import java.util.ArrayList;

/**
 * The activity is itself the click listener for the dialog's final button and the three filter
 * labels, while the onClickListener field handles only the two expand icons.
 */
public class DashBoradActivity extends BaseActivity implements View.OnClickListener {
    private String date;
    TextView txt_title;
    LinearLayout ll_my_project, ll_click, ll_lilestone;
    Dialog dialog;
    /**
     * Dashboard-wide milestone approvals from the last load, shown in rc_awaiting.
     */
    public ArrayList<MilestoneApprovalData> milestoneApprovalData = new ArrayList<>();
    /**
     * Milestones of the project at position only, fed to the dialog's step-4 list; both
     * CallDialogForView and callDashboardApi clear and refill it.
     */
    public ArrayList<MilestoneApprovalData> milestoneData = new ArrayList<>();
    /**
     * Projects from the last successful dashboard load; position indexes into this list.
     */
    public ArrayList<ProjectDataModel> projectDataModels = new ArrayList<>();
    ImageView img_expand, img_expand_1;
    /**
     * Both false at start, meaning both sections are open.
     */
    boolean projectsCollapsed = false, milestonesCollapsed = false;
    RecyclerView rc_datails, rc_awaiting;
    Main_Details_Adpter main_details_adpter;
    MileStone_Adpter mileStone_adpter;
    SwipeRefreshLayout swipe_refresh;
    CardView card_milestone_apporval, card_project;
    FrameLayout frame_layout;
    FloatingActionMenu fab_menu;
    FloatingActionButton chat_fab, call_fab, call_history;
    int Viewposition = 1;
    String details;
    /**
     * Parsed from the selected project's form_id string; it picks the screen that btn_next_3
     * opens.
     */
    int form_id;
    private String milestonedetails;
    private String TAG = DashBoradActivity.class.getSimpleName();
    /**
     * Index of the project the dialog shows; it keeps its value between loads, so a refresh reads
     * milestones at the same index even if the project list changed.
     */
    int position;

    /**
     * Static, so it is shared by all instances and outlives this one; it is raised just before the
     * chat screen opens.
     */
    public static boolean flag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base activity's layout supplies this frame, and the dashboard layout is inflated
        // into it; this must come before init() so its findViewById calls can find the dashboard
        // views.
        FrameLayout frame = findViewById(R.id.frame);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_dash_borad, null, false);
        frame.addView(view);

        init();

        // Every broadcast with Constant.SENDBRODCAST triggers a reload with progress; this
        // registration is paired with the unregister call in onDestroy.
        IntentFilter intent_filter = new IntentFilter();
        intent_filter.addAction(Constant.SENDBRODCAST);
        registerReceiver(broadcastReceiver, intent_filter);

    }

    @Override
    protected void onDestroy() {
        // This releases the receiver registered in onCreate. Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered, so the
        // two calls must stay paired.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    @SuppressLint("WrongConstant")
    public void init() {
        card_project = findViewById(R.id.card_project);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        card_milestone_apporval = findViewById(R.id.card_milestone_apporval);
        ll_click = findViewById(R.id.ll_click);
        ll_click.setOnClickListener(onClickListener);
        // The adapter starts empty; callDashboardApi later pushes milestoneApprovalData into it.
        mileStone_adpter = new MileStone_Adpter(this);
        ll_lilestone = findViewById(R.id.ll_lilestone);

        rc_awaiting = findViewById(R.id.rc_awaiting);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_awaiting.setLayoutManager(mLayoutManager);
        rc_awaiting.setAdapter(mileStone_adpter);
        // Nested scrolling is turned off so the list does not scroll on its own inside its parent.
        rc_awaiting.setNestedScrollingEnabled(false);


        img_expand_1 = findViewById(R.id.img_expand_1);
        img_expand_1.setOnClickListener(onClickListener);


        img_expand = findViewById(R.id.img_expand);
        ll_my_project = findViewById(R.id.ll_my_project);

        ((TextView) findViewById(R.id.txt_my_project)).setTypeface(Utils.setRubikregularTypeface(this));
        ((TextView) findViewById(R.id.txt_mile_stone)).setTypeface(Utils.setRubikregularTypeface(this));

        img_expand.setOnClickListener(onClickListener);

        frame_layout = findViewById(R.id.frame_layout);
        fab_menu = findViewById(R.id.fab_menu);
        chat_fab = findViewById(R.id.chat_fab);
        call_fab = findViewById(R.id.call_fab);
        call_history = findViewById(R.id.call_history);
        // The menu shows chat and history; the schedule-call button is hidden, though its listener
        // is still set below.
        fab_menu.setVisibility(View.VISIBLE);
        chat_fab.setVisibility(View.VISIBLE);
        call_fab.setVisibility(View.GONE);
        call_history.setVisibility(View.VISIBLE);


        // Both sections start expanded, so the up icons match the initial false values of
        // milestonesCollapsed and projectsCollapsed.
        img_expand_1.setImageResource(R.drawable.icon_up);
        img_expand.setImageResource(R.drawable.icon_up);
        img_expand_1.setImageResource(R.drawable.icon_up);
        img_expand.setImageResource(R.drawable.icon_up);


        call_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab_menu.close(true);
                Intent intent = new Intent(DashBoradActivity.this, QuryHistory.class);
                startActivity(intent);
            }
        });
        call_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab_menu.close(true);
                Intent intent = new Intent(DashBoradActivity.this, Shedule_Call_Activity.class);
                startActivity(intent);
            }
        });
        chat_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab_menu.close(true);
                flag = true;
                Intent intent = new Intent(DashBoradActivity.this, Ask_query_activity.class);
                startActivity(intent);
            }
        });


        details = Utils.loadJSONFromAsset(this, "details.json");
        milestonedetails = Utils.loadJSONFromAsset(this, "milestonedetails.json");


        main_details_adpter = new Main_Details_Adpter(this);
        rc_datails = (RecyclerView) findViewById(R.id.rc_datails);
        LinearLayoutManager detailsLayoutManager = new LinearLayoutManager(this);
        detailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_datails.setLayoutManager(detailsLayoutManager);
        rc_datails.setAdapter(main_details_adpter);

        // Touching outside the menu closes it, and the toggle listener dims the background only
        // while the menu is open.
        fab_menu.setClosedOnTouchOutside(true);
        fab_menu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    fab_menu.setBackgroundColor(getResources().getColor(R.color.black_transparent));
                } else {
                    fab_menu.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });


        // When offline, no calls are made and only a message is shown; pull-to-refresh can still
        // call the API later, because its listener is set regardless.
        if (Utils.isInternetConnected(this)) {
            // badge is inherited; a positive count shows a notification before the load starts.
            if (badge > 0) {
                showNotification(this);
            }
            // The first load shows a progress indicator, while pull-to-refresh below passes false
            // because the swipe spinner already shows activity.
            callDashboardApi(true);
            callSidemenudataApi();

        } else {
            ViewDialog.viewDialog.showDialog(getActivity(), getString(R.string.no_internet_msg));
        }


        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                callDashboardApi(false);
            }
        });


    }


    /**
     * Opens the conditions dialog for at most one project per call: the first one whose
     * project_status is "0". If no project matches, nothing opens.
     */
    private void callToDialog() {
        for (int i = 0; i < projectDataModels.size(); i++) {
            if (projectDataModels.get(i).project_status.equals("0")) {
                // CallDialogForView stores form_id and position (the dialog's final button reads
                // them later in onClick()) and fills milestoneData from this project for step 4.
                CallDialogForView(this, i);
                break;
            }
        }
    }


    /**
     * Handles only the two expand icons. Each flag is flipped together with its icon, so the icon
     * and the flag always agree on whether the section is open.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.img_expand_1:
                    // Open while milestonesCollapsed is false, so the first tap collapses it.
                    if (!milestonesCollapsed) {
                        milestonesCollapsed = true;
                        collapse(ll_lilestone);
                        img_expand_1.setImageResource(R.drawable.icon_down);
                    } else {
                        milestonesCollapsed = false;
                        expand(ll_lilestone);
                        img_expand_1.setImageResource(R.drawable.icon_up);
                    }
                    break;


                case R.id.img_expand:

                    // Same rule as the milestone section: projectsCollapsed == false means open.
                    if (!projectsCollapsed) {
                        projectsCollapsed = true;
                        collapse(ll_my_project);
                        img_expand.setImageResource(R.drawable.icon_down);
                    } else {
                        projectsCollapsed = false;
                        expand(ll_my_project);
                        img_expand.setImageResource(R.drawable.icon_up);
                    }

                    break;

            }

        }
    };


    /**
     * Animates a view from 1 pixel up to its full content height. Example: a target of 600 px on a
     * density-3 screen runs for 200 ms, and at interpolated time 0.5 the height is 300 px.
     */
    public static void expand(final View v) {
        // Measures at the parent's width with an unbounded height first, so the target is the full
        // content height even when the view is currently GONE or collapsed.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // The view starts at 1 pixel, not at its measured height, so making it visible on the next
        // line does not show it fully open before the first frame.
        v.getLayoutParams().height = 1;

        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame switches to WRAP_CONTENT instead of a fixed pixel height, so the
                // section can still resize if its content changes later.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework that the animation changes the view's size,
                // so layout is redone on each frame.
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks a view from its current measured height to nothing, then hides it. Example: starting
     * from 400 px, interpolated time 0.25 gives 400 - 100 = 300 px, and on a density-2 screen the
     * run lasts 200 ms.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // On the last frame the view becomes GONE instead of taking height 0. Its
                    // layout height keeps the last small value, which expand() overwrites when it
                    // remeasures.
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open floating menu; only a second press leaves the screen.
        if (fab_menu.isOpened()) {
            fab_menu.close(true);
        } else {
            super.onBackPressed();
        }

    }


    /**
     * Builds a full-screen dialog of four step cards for the project at position, so position and
     * milestoneData must already be set, as CallDialogForView does. Each Next button moves forward
     * only if that step's checkbox is ticked and otherwise shows a toast. The Previous buttons
     * step back without any check.
     */
    public void showDialog(Context context) {
        // The field is replaced on each call, so Closedialog and onClick act only on the newest
        // dialog.
        dialog = new Dialog(context, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dailog));
        dialog.setContentView(R.layout.condition_dailog);
        final Button btnprevious = dialog.findViewById(R.id.btn_Previous);
        final Button btnprevious_2 = dialog.findViewById(R.id.btn_Previous_2);
        final CardView cardstep2 = dialog.findViewById(R.id.cradview_1);
        final CardView cardstep1 = dialog.findViewById(R.id.cradview);
        final CardView cardStep3 = dialog.findViewById(R.id.cradview_2);
        final CardView cardStep4 = dialog.findViewById(R.id.cradview_3);
        final TextView txt_link_text_2 = dialog.findViewById(R.id.txt_link_text_2);
        final TextView txt_link_2 = dialog.findViewById(R.id.txt_link_2);
        final CheckBox checkBox_1 = dialog.findViewById(R.id.cb_terms_conditon);
        final CheckBox checkBox_2 = dialog.findViewById(R.id.cb_terms_conditon_1);
        final CheckBox checkBox_3 = dialog.findViewById(R.id.cb_deadlines);

        // An empty listener still makes the card clickable, so the card consumes taps that land on
        // it.
        cardstep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //Step 1
        ((TextView) dialog.findViewById(R.id.txt_title)).setTypeface(Utils.setRubikregularTypeface(this));
        ((TextView) dialog.findViewById(R.id.txt_msg)).setTypeface(Utils.setRubikLightTypeface(this));
        TextView txt_link = dialog.findViewById(R.id.txt_link);
        // All three link views show the same project website_url, and the clickable ones open it
        // with ACTION_VIEW.
        txt_link.setText(projectDataModels.get(position).website_url);
        txt_link.setTypeface(Utils.setRubikregularTypeface(this));

        txt_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read when the link is tapped, so it comes from whichever project
                // position points to at that moment.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(projectDataModels.get(position).website_url));
                startActivity(intent);
            }
        });


        final TextView btn_next = dialog.findViewById(R.id.btn_next);
        btn_next.setTypeface(Utils.setRubikregularTypeface(this));



        //step 2
        final TextView btn_next_1 = dialog.findViewById(R.id.btn_next_1);
        btn_next_1.setTypeface(Utils.setRubikregularTypeface(this));
        final TextView btn_next_2 = dialog.findViewById(R.id.btn_next_2);
        btn_next_2.setTypeface(Utils.setRubikregularTypeface(this));
        ((TextView) dialog.findViewById(R.id.txt_text_2)).setTypeface(Utils.setRubikLightTypeface(this));
        ((TextView) dialog.findViewById(R.id.txt_title_1)).setTypeface(Utils.setRubikregularTypeface(this));
        btnprevious.setTypeface(Utils.setRubikregularTypeface(this));
        ((TextView) dialog.findViewById(R.id.txt_link_text)).setTypeface(Utils.setRubikLightTypeface(this));
        ((TextView) dialog.findViewById(R.id.txt_msg_1)).setTypeface(Utils.setRubikLightTypeface(this));
        TextView txt_link_1 = dialog.findViewById(R.id.txt_link_1);
        txt_link_1.setText(projectDataModels.get(position).website_url);
        txt_link_1.setTypeface(Utils.setRubikregularTypeface(this));


        //step 3
        ((TextView) dialog.findViewById(R.id.txt_title_2)).setTypeface(Utils.setRubikregularTypeface(this));
        btnprevious_2.setTypeface(Utils.setRubikregularTypeface(this));
        txt_link_text_2.setTypeface(Utils.setRubikLightTypeface(this));
        ((TextView) dialog.findViewById(R.id.txt_msg_2)).setTypeface(Utils.setRubikLightTypeface(this));
        txt_link_2.setText(projectDataModels.get(position).website_url);
        txt_link_2.setTypeface(Utils.setRubikregularTypeface(this));


        //step 4
        RecyclerView recyclerView = dialog.findViewById(R.id.milestone_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Step 4 lists milestoneData, which CallDialogForView filled from the selected project
        // just before this method was called.
        recyclerView.setAdapter(new HomeMilestoneAdpter(this, milestoneData));

        //ed_projectname
        TextView ed_projectname = dialog.findViewById(R.id.ed_project_name);
        ed_projectname.setTypeface(Utils.setRubikregularTypeface(context));
        ed_projectname.setText(projectDataModels.get(position).project_title);
        ed_projectname.setSelected(true);

        final Button btn_next_3 = dialog.findViewById(R.id.btn_next_3);

        btn_next_3.setTypeface(Utils.setRubikregularTypeface(this));


        txt_link_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(projectDataModels.get(position).website_url));
                startActivity(intent);
            }
        });

        txt_link_text_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(projectDataModels.get(position).website_url));
                startActivity(intent);
            }
        });
        btnprevious_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardStep3.setVisibility(View.GONE);
                cardstep2.setVisibility(View.VISIBLE);
            }
        });

        btnprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardstep2.setVisibility(View.GONE);
                cardstep1.setVisibility(View.VISIBLE);
            }
        });


        // The final button goes to the activity's own onClick, which opens the form screen chosen
        // by form_id.
        btn_next_3.setOnClickListener(this);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This is the step-1 gate: unless checkBox_1 is ticked, the cards stay as they
                // are.
                if (checkBox_1.isChecked()) {
                    cardstep2.setVisibility(View.VISIBLE);
                    cardstep1.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, "Please check understand and accept condition", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_next_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox_2.isChecked()) {
                    cardStep3.setVisibility(View.VISIBLE);
                    cardstep2.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, "Please check understand and accept condition", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_next_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox_3.isChecked()) {
                    cardStep4.setVisibility(View.VISIBLE);
                    cardStep3.setVisibility(View.GONE);

                } else {
                    Toast.makeText(context, "Please check deadline agreement", Toast.LENGTH_SHORT).show();
                }

            }
        });


        dialog.show();
    }


    /**
     * Stores position and form_id and replaces milestoneData with that project's milestones before
     * building the dialog, because showDialog and the later final click read all three. A
     * non-numeric form_id makes Integer.parseInt throw NumberFormatException before any dialog
     * appears.
     */
    public void CallDialogForView(Context context, int position) {
        this.position = position;
        this.form_id = Integer.parseInt(projectDataModels.get(this.position).form_id);
        milestoneData.clear();
        milestoneData.addAll(projectDataModels.get(this.position).milestoneApprovalData);
        showDialog(context);
    }


    /**
     * Cancels the most recent dialog built by showDialog; the View argument is not used.
     */
    public void Closedialog(View view) {
        dialog.cancel();
    }


    // project detail from dashboard
    public void callDashboardApi(boolean isShowProgress) {
        // The stored user id is sent; on success, the callback receives the raw response body as a
        // string.
        ApiManager.manager.serviceCallToDashboard(getActivity(), Utils.getUserID(this), new ApiManager.SuccessBlock() {
            @Override
            public void success(String response) {
                Log.e(TAG, response);
                // All three lists are cleared first so that repeated loads do not pile up entries.
                // A blank response leaves them empty and leaves the cards as they were.
                projectDataModels.clear();
                milestoneApprovalData.clear();
                milestoneData.clear();
                if (!response.trim().equals("")) {
                    Gson gson = new Gson();
                    DashboardModel dashboard_model = gson.fromJson(response, DashboardModel.class);
                    projectDataModels.addAll(dashboard_model.projectDataModels);
                    milestoneApprovalData.addAll(dashboard_model.milestoneApprovalData);

                    // Refills milestoneData from the project at the current position. If that
                    // index is past the end of the new list, the exception is logged and
                    // milestoneData stays empty.
                    try {
                        if (dashboard_model.projectDataModels != null && !dashboard_model.projectDataModels.isEmpty())
                            milestoneData.addAll(dashboard_model.projectDataModels.get(position).milestoneApprovalData);
                    } catch (Exception e) {
                        Log.e(TAG, "success: " + e);
                    }

                    // An empty project list hides the card instead of updating the adapter.
                    if (!projectDataModels.isEmpty()) {
                        main_details_adpter.AddAll(projectDataModels);
                        card_project.setVisibility(View.VISIBLE);
                    } else {
                        card_project.setVisibility(View.GONE);
                    }

                    if (!milestoneApprovalData.isEmpty()) {
                        mileStone_adpter.AddAll(milestoneApprovalData);
                        card_milestone_apporval.setVisibility(View.VISIBLE);
                    } else {
                        card_milestone_apporval.setVisibility(View.GONE);
                    }
                    // Each successful non-blank load checks again for a project with status "0",
                    // so the conditions dialog can open after every reload, including
                    // pull-to-refresh and broadcast reloads.
                    callToDialog();
                }
                // The spinner is stopped on both the success and the failure paths, so it never
                // stays spinning after a reply.
                swipe_refresh.setRefreshing(false);
            }

            @Override
            public void failure(String error) {
                swipe_refresh.setRefreshing(false);
            }
        }, isShowProgress);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_next_3:
                Intent intent = null;


                // Maps form_id to a form screen. For example, a form_id string "3" parses to 3 and
                // opens SynopsisProposalDevelopment. Ids 1 to 10 and 12 to 20 each have a screen.
                if (form_id == 1) {
                    intent = new Intent(this, TopicConsultation.class);
                } else if (form_id == 2) {
                    intent = new Intent(this, Questionnaire.class);
                } else if (form_id == 3) {
                    intent = new Intent(this, SynopsisProposalDevelopment.class);
                } else if (form_id == 4) {
                    intent = new Intent(this, ThesisWriting.class);
                } else if (form_id == 5) {
                    intent = new Intent(this, DataAnalysis.class);
                } else if (form_id == 6) {
                    intent = new Intent(this, CorrectionsWork.class);
                } else if (form_id == 7) {
                    intent = new Intent(this, EditingProofreading.class);
                } else if (form_id == 8) {
                    intent = new Intent(this, Implementation.class);
                } else if (form_id == 9) {
                    intent = new Intent(this, Plagiarismcheck.class);
                } else if (form_id == 10) {
                    intent = new Intent(this, PlagiarismRemoval.class);
                } else if (form_id == 12) {
                    intent = new Intent(this, DiscussionChapter.class);
                } else if (form_id == 13) {
                    intent = new Intent(this, ReviewPaperWriting.class);
                } else if (form_id == 14) {
                    intent = new Intent(this, EmpiricalPaperDevelopment.class);
                } else if (form_id == 15) {
                    intent = new Intent(this, EmpiricalPaperWriting.class);
                } else if (form_id == 16) {
                    intent = new Intent(this, TechnicalPaperDevelopment.class);
                } else if (form_id == 17) {
                    intent = new Intent(this, TechnicalPaperWriting.class);
                } else if (form_id == 18) {
                    intent = new Intent(this, AnnotatedBibliography.class);
                } else if (form_id == 19) {
                    intent = new Intent(this, ServiceAgreementActivity.class);
                }

                // This is checked separately from the chain above; since 20 matches none of those
                // branches, the result is the same as one more else-if.
                if (form_id == 20) {
                    intent = new Intent(this, InterpretationDataAnalysis.class);
                }
                // A form id without a screen, such as 11, opens nothing.
                if (intent == null) {
                    dialog.dismiss();
                    break;
                }

                // The form screen receives the word count, sales consultant name, company logo and
                // project id of the project at position.
                intent.putExtra("word_count", projectDataModels.get(position).word_count)
                        .putExtra("sales", projectDataModels.get(position).sale_consultant_name);
                intent.putExtra("logo_url", projectDataModels.get(position).company_logo);
                intent.putExtra("project_id", projectDataModels.get(position).project_id);
                System.out.println("-----" + projectDataModels.get(position).project_id);


                startActivity(intent);
                // The dialog is dismissed after the form screen starts, so returning here shows
                // the dashboard without it.
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {

                    public void run() {

                    }


                }, 1000);

                break;

            // The three filter labels act as a single-choice group: each tap checks its own box
            // and clears the other two.
            case R.id.txt_all:
                all_activity.setChecked(true);
                work_upload.setChecked(false);
                none.setChecked(false);
                break;

            case R.id.txtnone:
                all_activity.setChecked(false);
                work_upload.setChecked(false);
                none.setChecked(true);
                break;
            case R.id.txt_work_upload:
                all_activity.setChecked(false);
                work_upload.setChecked(true);
                none.setChecked(false);
                break;
        }
    }


    /**
     * Reloads the dashboard with a progress indicator for every Constant.SENDBRODCAST broadcast
     * received between onCreate and onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            callDashboardApi(true);
        }
    };

}
