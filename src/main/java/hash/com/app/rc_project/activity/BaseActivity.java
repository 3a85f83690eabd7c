/*
 * Sets up a screen with a toolbar, a left drawer and a notification panel. The drawer holds
 * consultant contact details, holiday dates, notification-preference check boxes and logout; the
 * toolbar shows an unread badge. onCreate binds the views and wires the listeners, then restores
 * the last cached side-menu and notification JSON from Prefrence, so the screen is filled before
 * any network call. onResume and the toolbar bell refresh notifications through ApiManager, and
 * the drawer button refreshes the side menu; a successful non-blank response is cached and then
 * parsed by setSidementdata or setNotificationData. A tapped notification row marks itself read
 * locally, in the cached JSON and on the server, then opens a project or query screen.
 */
package hash.com.app.rc_project.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Apiamanager.Prefrence;
import hash.com.app.rc_project.Model_class.HolidayModel;
import hash.com.app.rc_project.Model_class.NotificationDataModel;
import hash.com.app.rc_project.Model_class.NotificationModel;
import hash.com.app.rc_project.Model_class.SideMenuModel;
import hash.com.app.rc_project.Model_class.UserInfomodel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Constant;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;

/**
 * Handles navigation-menu selections and clicks on the three preference labels through the
 * interfaces it implements; the toolbar bell uses the separate onClickListener field instead.
 */
public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    public static boolean notification_flag = false;
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    public DrawerLayout mDrawerLayout;
    private String[] mNavigationDrawerItemTitles;
    private ListView mDrawerList;
    ActionBarDrawerToggle mDrawerToggle;
    private String notification;
    Toolbar toolbar;
    TextView txt_title;
    public TextView txt_logout, txt_dashboard, txt_holiday, txt_counsalatn, txt_notification_settings, txt_date_1, txt_date_2, txt_name, txt_contact_no, txt_email_id, txtnone, txt_work_upload, txt_all;
    RecyclerView lst_notification, rc_holiday;
    CheckBox all_activity, work_upload, none;
    ImageView notification_icon;
    FrameLayout ll_notification;
    private String TAG = BaseActivity.class.getSimpleName();
    LinearLayout dashboardView;
    Notification_adpter notification_adpter;
    Holiday_Adpter holiday_adpter;
    TextView txt_notification_count;
    /**
     * Holds the unread count last shown on the badge; it is written only when that count is above
     * zero.
     */
    int badge;
    private Intent intent;
    public TextView noHolidaysLbl;
    LinearLayout ll_main;
    /**
     * Last non-empty list of entries parsed by setNotificationData; the bell fills the panel from
     * this list, so it keeps the previous entries when a response arrives with an empty list.
     */
    ArrayList<NotificationDataModel> notificationdatamodel = new ArrayList<>();
    /**
     * Last parsed notification response, null until setNotificationData has run once; the bell
     * reads its totalNotification.
     */
    NotificationModel notificationModel;


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Utils.crashLytics(this);

        // Both titles start from the activity's label; setTitle later replaces only mTitle.
        mTitle = mDrawerTitle = getTitle();
        // Must run before setupDrawerToggle, which hands toolbar to the toggle, and before the
        // welcome text is written to txt_title further down.
        setupToolbar();
        ll_main = findViewById(R.id.ll_main);
        // The drawer layout must be found before setupDrawerToggle and before the logout handler
        // closes it.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        dashboardView = findViewById(R.id.dashboardView);
        dashboardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "Dashboard called");
                Intent intent = new Intent(getApplicationContext(), DashBoradActivity.class);
                // CLEAR_TOP finishes the activities above an existing dashboard in the task
                // instead of stacking a second copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        txt_logout = findViewById(R.id.txt_logout);
        txt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is cleared before leaving. CLEAR_TASK with NEW_TASK empties the
                // task, so Back from the login screen cannot return here, and finish() ends this
                // instance as well.
                Prefrence.setIsUserLogin(getApplicationContext(), false);
                mDrawerLayout.closeDrawer(Gravity.START);
                Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        NavigationView navigationView_notification = findViewById(R.id.nav_view_notification);

        // Created before the cached notifications are applied at the end of onCreate, since
        // setNotificationData writes into it.
        notification_adpter = new Notification_adpter(this);
        txt_dashboard = findViewById(R.id.txt_dashboard);
        txt_dashboard.setTypeface(Utils.setRubikregularTypeface(this));
        lst_notification = (RecyclerView) findViewById(R.id.lst_notification);
        ll_notification = (FrameLayout) findViewById(R.id.ll_notification);
        ll_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the panel background closes it and scrolls back to the first row, so the
                // next opening starts at the top.
                ll_notification.setVisibility(View.GONE);
                lst_notification.smoothScrollToPosition(0);

            }
        });

        rc_holiday = (RecyclerView) findViewById(R.id.rc_holiday);
        LinearLayoutManager llm_holiday = new LinearLayoutManager(this);
        llm_holiday.setOrientation(LinearLayoutManager.VERTICAL);
        rc_holiday.setLayoutManager(llm_holiday);
        // Like the notification adapter, it must exist before setSidementdata runs at the end of
        // onCreate.
        holiday_adpter = new Holiday_Adpter(this);
        rc_holiday.setAdapter(holiday_adpter);
        // Keeps the holiday list out of nested scrolling with its parent view.
        rc_holiday.setNestedScrollingEnabled(false);

        noHolidaysLbl = findViewById(R.id.noHolidaysLbl);
        // The empty-holiday label stays hidden until setSidementdata finds no holidays.
        noHolidaysLbl.setVisibility(View.GONE);

        LinearLayoutManager llm_notification = new LinearLayoutManager(this);
        llm_notification.setOrientation(LinearLayoutManager.VERTICAL);
        lst_notification.setLayoutManager(llm_notification);
        lst_notification.setAdapter(notification_adpter);
        txt_holiday = findViewById(R.id.txt_holiday);
        txt_holiday.setTypeface(Utils.setRubikregularTypeface(this));
        txt_counsalatn = findViewById(R.id.txt_counsalatn);
        txt_counsalatn.setTypeface(Utils.setRubikregularTypeface(this));
        txt_notification_settings = findViewById(R.id.txt_notification_settings);
        txt_notification_settings.setTypeface(Utils.setRubikregularTypeface(this));
        txt_date_1 = findViewById(R.id.txt_date_1);
        txt_date_1.setTypeface(Utils.setRubikLightTypeface(this));
        txt_date_2 = findViewById(R.id.txt_date_2);
        txt_date_2.setTypeface(Utils.setRubikLightTypeface(this));
        txt_name = findViewById(R.id.txt_name);
        txt_name.setTypeface(Utils.setRubikLightTypeface(this));
        txt_contact_no = findViewById(R.id.txt_contact_no);
        txt_contact_no.setTypeface(Utils.setRubikLightTypeface(this));
        txt_email_id = findViewById(R.id.txt_email_id);
        txt_email_id.setTypeface(Utils.setRubikLightTypeface(this));
        txtnone = findViewById(R.id.txtnone);
        txtnone.setTypeface(Utils.setRubikLightTypeface(this));
        txt_work_upload = findViewById(R.id.txt_work_upload);
        txt_work_upload.setTypeface(Utils.setRubikLightTypeface(this));
        txt_all = findViewById(R.id.txt_all);
        txt_all.setTypeface(Utils.setRubikLightTypeface(this));
        all_activity = findViewById(R.id.all_activity);
        work_upload = findViewById(R.id.work_upload);
        none = findViewById(R.id.none);
        // The labels, not the check boxes, carry the click handler, so tapping a label drives the
        // check marks through onClick(View).
        txtnone.setOnClickListener(this);
        txt_work_upload.setOnClickListener(this);
        txt_all.setOnClickListener(this);


        if (navigationView_notification != null) {
            navigationView_notification.setNavigationItemSelectedListener(this);
        }

        // Needs mDrawerLayout and toolbar, both already found above.
        setupDrawerToggle();
        // The welcome text uses the stored user's name; with no stored user the toolbar title
        // stays as the layout sets it.
        final UserInfomodel userInfomodel = Prefrence.getUserInfo(getActivity());

        if (userInfomodel != null) {
            String name = userInfomodel.name;
            userInfomodel.student_code.split(":");
            txt_title.setText("Welcome " + name);

        }

        // Cached responses are applied before any fetch, so the badge, panel and drawer show the
        // last known data at once; onResume then asks the server for fresh notifications.
        String notification_data = Prefrence.getNotificationdata(getActivity());
        if (!notification_data.equals("")) {
            setNotificationData(notification_data);
        }

        String sidemenu_dta = Prefrence.getSidemenuData(getActivity());
        if (!sidemenu_dta.equals("")) {
            setSidementdata(sidemenu_dta);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes notifications each time the screen returns to the foreground, without a
        // progress indicator; only the bell tap asks for one.
        callNotification_value(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle claims the toolbar home item; other items get the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Works only after setupToolbar has called setSupportActionBar in onCreate, because the
        // action bar title is written straight away.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the state has been restored makes the toggle's icon match whether the
        // drawer is open.
        mDrawerToggle.syncState();
    }

    public void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        // The title, bell and badge are looked up inside the toolbar. The bell gets the
        // onClickListener field rather than the activity's own onClick.
        txt_title = (TextView) toolbar.findViewById(R.id.txt_title);
        notification_icon = (ImageView) toolbar.findViewById(R.id.notification_icon);
        notification_icon.setOnClickListener(onClickListener);
        txt_notification_count = (TextView) toolbar.findViewById(R.id.txt_notification_count);
        txt_title.setTypeface(Utils.setRubikregularTypeface(this));
        setSupportActionBar(toolbar);
    }


    /**
     * Handles only the bell; any other view id falls through the switch and does nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.notification_icon:
                    // Starts a refresh with a progress indicator, but the panel below is filled
                    // from notificationdatamodel as it stands when the following lines run.
                    callNotification_value(true);
                    // Works as a toggle. A hidden panel opens only when there are entries to show,
                    // and opening it hides the badge; an open panel closes and scrolls back to the
                    // top.
                    if (ll_notification.getVisibility() == View.GONE) {
                        if (!notificationdatamodel.isEmpty()) {
                            Log.e(TAG, "" + notificationdatamodel.size());
                            notification_adpter.AddAll(notificationdatamodel);
                            ll_notification.setVisibility(View.VISIBLE);
                            txt_notification_count.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        ll_notification.setVisibility(View.GONE);
                        lst_notification.smoothScrollToPosition(0);
                    }
                    // notificationModel is assigned only in setNotificationData, so the total is
                    // stored only once a cached or fetched notification response has been parsed.
                    // It stores the total at the moment the icon is tapped.
                    if (notificationModel != null) {
                        Prefrence.setNotificationdataOpenedNotice(getActivity(), String.valueOf(notificationModel.totalNotification));
                        Log.e("Notification Data", Prefrence.getNotificationdataopenedNotice(getActivity()));
                    }

                    break;
            }
        }
    };


    public void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        // With the default indicator off, the toggle shows ic_drawer and sends navigation-button
        // taps to the listener below instead of opening the drawer itself.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_drawer);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the drawer button refreshes the side menu, then opens or closes the
                // drawer at once without waiting for the response.
                callSidemenudataApi();

                if (mDrawerLayout.isDrawerVisible(Gravity.START)) {

                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {

                    mDrawerLayout.openDrawer(Gravity.START);
                }

            }
        });
        mDrawerToggle.syncState();
    }


    /**
     * Shows a full-screen, title-less dialog on the given context. Nothing in it is filled from
     * notification data here, and the close icon, the next button or any touch on ll_click
     * dismisses it.
     */
    public void showNotification(Context context) {

        final Dialog notification_dailog = new Dialog(context, android.R.style.Theme_Light);
        notification_dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notification_dailog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        notification_dailog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dailog));
        notification_dailog.setContentView(R.layout.notification_dailog);
        LinearLayout ll_click = notification_dailog.findViewById(R.id.ll_click);
        ll_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false after dismissing leaves the touch event unconsumed, so the
                // view's normal handling still receives it.
                notification_dailog.dismiss();
                return false;
            }
        });
        TextView txt_title = notification_dailog.findViewById(R.id.txt_title);
        txt_title.setTypeface(Utils.setRubikregularTypeface(BaseActivity.this));
        TextView txt_msg = notification_dailog.findViewById(R.id.txt_msg);
        txt_msg.setTypeface(Utils.setRubikLightTypeface(BaseActivity.this));
        Button btn_next = notification_dailog.findViewById(R.id.btn_next);
        btn_next.setTypeface(Utils.setRubikregularTypeface(BaseActivity.this));
        ImageView img_close = notification_dailog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification_dailog.dismiss();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification_dailog.dismiss();
            }
        });
        notification_dailog.show();
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false keeps the tapped menu item from being shown as selected, and nothing
        // else happens for it.
        return false;
    }


    /**
     * Gives anonymous listeners and callbacks a reference to this activity, where a bare this
     * would mean the listener.
     */
    public Activity getActivity() {
        return BaseActivity.this;
    }


    @Override
    public void onClick(View v) {

        // The three labels act as a single choice: each tap checks one box and clears the other
        // two. Only the check marks change here; nothing is sent or saved in this method.
        switch (v.getId()) {
            case R.id.txt_all:
                System.out.println("=====");
                all_activity.setChecked(true);
                work_upload.setChecked(false);
                none.setChecked(false);
                break;
            case R.id.txt_work_upload:
                all_activity.setChecked(false);
                work_upload.setChecked(true);
                none.setChecked(false);
                break;
            case R.id.txtnone:
                all_activity.setChecked(false);
                work_upload.setChecked(false);
                none.setChecked(true);
                break;

        }

    }


    /**
     * Fetches side-menu data for the current user id. A non-blank response is cached first, so the
     * next onCreate can restore it, and then applied; a blank response or a failure leaves the
     * drawer as it was.
     */
    public void callSidemenudataApi() {
        ApiManager.manager.serviceCalltoSideMenudata(getActivity(), Utils.getUserID(BaseActivity.this), new ApiManager.SuccessBlock() {
            @Override
            public void success(String param) {

                Log.e(TAG, param);
                if (!param.trim().equals("")) {

                    Prefrence.setSidemenuData(getActivity(), param);
                    setSidementdata(param);
                }

            }

            @Override
            public void failure(String error) {

            }
        });
    }


    public void callNotification_value(final boolean showProgress) {
        // showProgress is passed on to ApiManager. A non-blank response is cached and then
        // applied, while a blank response or a failure leaves the panel and badge unchanged.
        ApiManager.manager.serviceCallNotification(getActivity(), Utils.getUserID(BaseActivity.this), new ApiManager.SuccessBlock() {
            @Override
            public void success(String param) {
                Log.e(TAG, "notification_response" + param);
                if (!param.trim().equals("")) {

                    Prefrence.setNotificationdata(getActivity(), param);
                    setNotificationData(param);
                }

            }

            @Override
            public void failure(String error) {

            }
        }, showProgress);

    }


    /**
     * Lists holiday dates in the drawer; each row shows only date_of_holiday.
     */
    public class Holiday_Adpter extends RecyclerView.Adapter<Holiday_Adpter.MyViewHolder> {
        ArrayList<HolidayModel> holidays = new ArrayList<>();
        Context context;

        /**
         * The context is used to inflate rows and load typefaces; onCreate passes the activity.
         */
        public Holiday_Adpter(Context applicationContext) {
            context = applicationContext;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.holiday_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

            holder.txt_date_1.setTypeface(Utils.setRubikLightTypeface(context));
            holder.txt_date_1.setText(holidays.get(position).date_of_holiday);


        }

        @Override
        public int getItemCount() {
            return holidays.size();
        }

        /**
         * Replaces the rows rather than appending them; any exception is printed instead of
         * thrown.
         */
        public void AddAll(ArrayList<HolidayModel> list) {
            try {
                holidays.clear();
                holidays.addAll(list);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView txt_date_1;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_date_1 = itemView.findViewById(R.id.txt_date_1);
            }
        }
    }


    /**
     * Rows for the notification panel. Being an inner class, it uses the activity's
     * ll_notification and startActivity directly.
     */
    public class Notification_adpter extends RecyclerView.Adapter<Notification_adpter.MyViewHolder> {
        ArrayList<NotificationDataModel> notifications = new ArrayList<>();
        Context context;

        public Notification_adpter(Context applicationContext) {
            context = applicationContext;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            // A read entry has the highlight that a tap gives it; an unread one, or a reused row,
            // loses it.
            if (notifications.get(position).status.equals("0")) {
                holder.not_layout.setVisibility(View.VISIBLE);
                holder.name.setBackgroundResource(0);
                holder.name.setTextColor(holder.date.getTextColors());
                holder.name.setTypeface(Utils.setRubikLightTypeface(context));
                holder.name.setText(notifications.get(position).message);
                holder.date.setTypeface(Utils.setRubikLightTypeface(context));
                holder.date.setText(notifications.get(position).show_date);

            } else {
                holder.not_layout.setVisibility(View.VISIBLE);
                holder.name.setBackgroundResource(R.drawable.custome_text_bg);
                holder.name.setTextColor(context.getResources().getColor(R.color.white));
                holder.name.setTypeface(Utils.setRubikLightTypeface(context));
                holder.name.setText(notifications.get(position).message);
                holder.date.setTypeface(Utils.setRubikLightTypeface(context));
                holder.date.setText(notifications.get(position).show_date);
            }

            // The listener captures this binding's position and holder. A tap highlights the row
            // at once, before the server has answered.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.name.setBackgroundResource(R.drawable.custome_text_bg);
                    holder.name.setTextColor(context.getResources().getColor(R.color.white));


                    // Marking the in-memory entry read makes later binds of this row keep the
                    // highlight.
                    notifications.get(position).status = "1";
                    RequestParams rparam = new RequestParams();
                    rparam.put("noti_id", notifications.get(position).noti_id);
                    rparam.put("noti_type", notifications.get(position).noti_type);
                    // The panel closes before the server call, so it is hidden whether or not the
                    // call succeeds.
                    ll_notification.setVisibility(View.GONE);
                    NotificationModel notificationModel = new Gson().fromJson(Prefrence.getNotificationdata(context), NotificationModel.class);

                    // Mark the entry as read in the cached notification data as well
                    if (!notificationModel.notificationData.isEmpty()) {

                        ArrayList alldata = new ArrayList();
                        alldata.clear();
                        // alldata is a new list but holds the same entry objects as
                        // notificationModel.notificationData, so setting status through it changes
                        // the model serialized next. The entry is picked by the adapter position,
                        // so it matches the tapped row only while the cache and the adapter hold
                        // entries in the same order.
                        alldata.addAll(notificationModel.notificationData);
                        ((NotificationDataModel) alldata.get(position)).status = "1";
                        String nw_data = new Gson().toJson(notificationModel);
                        Prefrence.setNotificationdata(context, nw_data);
                        Log.e("Refresh data", nw_data);
                    }

                    // Navigation waits for the server to acknowledge the view; on failure the user
                    // stays here with the panel closed.
                    ApiManager.manager.serviceCalltoViewNotification(context, rparam, new ApiManager.SuccessBlock() {
                        @Override
                        public void success(String param) {


                            // Types are compared after trimming. Types 1 and 2 open a project: a
                            // milestone_id of "0" opens Project_Activity with only the project id,
                            // and any other value opens Project_details with project, reference
                            // and milestone ids. For example, noti_type " 2 " with milestone_id
                            // "5" goes to Project_details. Type 3 opens the query history when
                            // milestone_id is non-null; other types open nothing.
                            if (notifications.get(position).noti_type.trim().equals("1") || notifications.get(position).noti_type.trim().equals("2")) {
                                if (notifications.get(position).milestone_id.equals("0")) {
                                    Intent intent = new Intent(context, Project_Activity.class);
                                    intent.putExtra(Constant.ProjectId, notifications.get(position).project_id);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, Project_details.class);
                                    intent.putExtra(Constant.ProjectId, notifications.get(position).project_id);
                                    intent.putExtra(Constant.Refference_Id, notifications.get(position).reference_id);
                                    intent.putExtra(Constant.MILESTONE, notifications.get(position).milestone_id);
                                    startActivity(intent);
                                }
                            } else if (notifications.get(position).noti_type.trim().equals("3")) {
                                if (notifications.get(position).milestone_id != null) {
                                    Intent intent = new Intent(BaseActivity.this, QuryHistoryScreen.class);
                                    intent.putExtra(Constant.ProjectId, notifications.get(position).project_id);
                                    intent.putExtra(Constant.Refference_Id, notifications.get(position).reference_id);
                                    intent.putExtra(Constant.Query_Id, notifications.get(position).related_query_id);
                                    intent.putExtra(Constant.milestone_Id, notifications.get(position).milestone_id);
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void failure(String error) {

                        }
                    });

                }
            });

        }

        @Override
        public int getItemCount() {
            return notifications.size();
        }

        /**
         * This replaces the rows rather than appending them. Passing notifications itself would
         * leave the list empty.
         */
        public void AddAll(ArrayList<NotificationDataModel> list) {
            try {
                notifications.clear();
                notifications.addAll(list);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView name;
            public TextView date;
            public LinearLayout not_layout;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
                date = itemView.findViewById(R.id.noti_date);
                not_layout = itemView.findViewById(R.id.not_layout);
            }
        }
    }

    /**
     * Parses a side-menu JSON response into the drawer. Consultant name, email and mobile are set
     * when counsultantInfo is present; otherwise those texts stay as they were.
     */
    public void setSidementdata(String param) {

        SideMenuModel sideMenuModel = new Gson().fromJson(param, SideMenuModel.class);

        if (sideMenuModel.counsultantInfo != null) {
            SideMenuModel.CounsultantInfo sideData = sideMenuModel.counsultantInfo;
            txt_name.setText(sideData.consultant_name);
            txt_email_id.setText(sideData.official_email);
            txt_contact_no.setText(sideData.official_mobile);
        }

        // Holidays replace the list when there is at least one. With none, or a missing list, the
        // label is shown, but the adapter keeps whatever rows it last received.
        if (sideMenuModel.holidayData != null && !sideMenuModel.holidayData.isEmpty()) {
            holiday_adpter.AddAll(sideMenuModel.holidayData);
            noHolidaysLbl.setVisibility(View.GONE);
        } else {
            noHolidaysLbl.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Parses a notification response, keeps it in notificationModel for the bell, and refreshes
     * the panel and badge; it runs for cached data in onCreate and for fresh responses.
     */
    public void setNotificationData(String param) {
        notificationModel = new Gson().fromJson(param, NotificationModel.class);
        // An empty list leaves notificationdatamodel and the adapter with their previous entries.
        if (!notificationModel.notificationData.isEmpty()) {
            notificationdatamodel.clear();
            notificationdatamodel.addAll(notificationModel.notificationData);
            notification_adpter.AddAll(notificationModel.notificationData);
        }


        int totalCount = 0;
        // The badge has three outcomes. A server total of zero hides it as INVISIBLE, keeping its
        // space; a non-zero total with no unread entries removes it as GONE; otherwise it shows
        // the unread count. For example, a total of 5 with entry statuses "0", "1", "0" shows 2.
        if (notificationModel.totalNotification == 0) {
            txt_notification_count.setVisibility(View.INVISIBLE);
        } else {

            // Count the unread notifications for the badge
            for (int i = 0; i < notificationModel.notificationData.size(); i++) {
                if (notificationModel.notificationData.get(i).status.equals("0")) {
                    totalCount += 1;
                }
            }
            if (totalCount == 0) {
                txt_notification_count.setVisibility(View.GONE);
            } else {
                badge = totalCount;

                txt_notification_count.setVisibility(View.VISIBLE);
                txt_notification_count.setText(totalCount + "");
            }
        }


    }
}
