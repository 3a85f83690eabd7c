/*
 * Lets the signed-in user book a call about one of their projects by choosing a project, one of
 * its milestones, a date, a time and a message, then posts it to the server. On start it loads the
 * user's projects into the first spinner, and picking a project fetches that project's milestones
 * into the second spinner. The two lists and the selected indexes are shared state: each index
 * points into its list and is -1 while nothing is chosen. Date and time are picked from dialogs
 * and written into text views, which submitQuery later reads back, checks and reformats before
 * sending.
 */
package hash.com.app.rc_project.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Model_class.DashboardModel;
import hash.com.app.rc_project.Model_class.MilestoneData;
import hash.com.app.rc_project.Model_class.ProjectDataModel;
import hash.com.app.rc_project.Model_class.ProjectDetailsmodel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Both selected indexes start at -1, which submitQuery reads as "not chosen yet".
 */
public class Shedule_Call_Activity extends BaseActivity {

    TextView txt_date, txt_time, txt_title_1, txt_project_name_1, txt_milestone_name, txt_messgae, txt_date_data, txt_time_data;
    EditText ed_msg;

    Button btn_submit;
    /**
     * Holds the last date picked in the dialog as dd/MM/yyyy; submitQuery reads the text view, not
     * this field.
     */
    private String date;
    Spinner project_spinner, mile_stone_picture;

    int selectedProject = -1, selectedMilestone = -1;

    /**
     * Filled from the dashboard response; spinner positions map one to one onto this list's
     * indexes.
     */
    public ArrayList<ProjectDataModel> projectDataModels = new ArrayList<>();
    /**
     * Replaced wholesale whenever a project's details arrive, so indexes always refer to the
     * current project's milestones.
     */
    public ArrayList<MilestoneData> milestoneDataModels = new ArrayList<>();

    private String TAG = Shedule_Call_Activity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The screen's own layout is inflated into the frame supplied by the base activity's
        // layout, so views are looked up only after addView.
        FrameLayout frame = findViewById(R.id.frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_shedule__call_, null, false);
        frame.addView(contentView);

        // The project request is started before init() wires the views; its result is handled in a
        // callback that uses project_spinner.
        getAllProjectAPI(true);


        init();

        Utils.crashLytics(this);
    }

    /**
     * Looks up every view in the inflated content, applies the fonts, and hooks the date, time and
     * submit views to the shared click listener.
     */
    public void init() {

        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_date.setTypeface(Utils.setRubikregularTypeface(this));
        txt_date_data = (TextView) findViewById(R.id.txt_date_data);
        txt_date_data.setTypeface(Utils.setRubikregularTypeface(this));
        txt_date_data.setOnClickListener(onClickListener);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_time.setTypeface(Utils.setRubikregularTypeface(this));
        txt_time_data = (TextView) findViewById(R.id.txt_time_data);
        txt_time_data.setTypeface(Utils.setRubikregularTypeface(this));
        txt_time_data.setOnClickListener(onClickListener);
        txt_title_1 = (TextView) findViewById(R.id.txt_title_1);
        txt_title_1.setTypeface(Utils.setRubikregularTypeface(this));
        txt_project_name_1 = (TextView) findViewById(R.id.txt_project_name_1);
        txt_project_name_1.setTypeface(Utils.setRubikregularTypeface(this));
        txt_milestone_name = (TextView) findViewById(R.id.txt_milestone_name);
        txt_milestone_name.setTypeface(Utils.setRubikregularTypeface(this));
        txt_messgae = (TextView) findViewById(R.id.txt_messgae);
        txt_messgae.setTypeface(Utils.setRubikregularTypeface(this));
        ed_msg = (EditText) findViewById(R.id.ed_msg);
        ed_msg.setTypeface(Utils.setRubikregularTypeface(this));
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setTypeface(Utils.setRubikLightTypeface(this));
        btn_submit.setOnClickListener(onClickListener);

        project_spinner = (Spinner) findViewById(R.id.project_spinner);

        mile_stone_picture = (Spinner) findViewById(R.id.mile_stone_picture);
    }

    /**
     * Builds the project spinner from project titles in list order, so position i in the spinner
     * is projectDataModels index i.
     */
    public void setProjectDropdown() {
        ArrayList<String> data = new ArrayList<>();

        for (int i = 0; i < projectDataModels.size(); i++) {
            data.add(projectDataModels.get(i).project_title);
        }

        final String[] items = data.toArray(new String[data.size()]);

        // Closed and open rows both use the light font; open rows are gray, with the currently
        // selected project in dark gray.
        ArrayAdapter<CharSequence> dataAdapter = new ArrayAdapter<CharSequence>(this.getActivity(), R.layout.spinner_text, items) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                tv.setTypeface(Utils.setRubikLightTypeface(Shedule_Call_Activity.this));
                tv.setBackgroundColor(getResources().getColor(R.color.gray));
                if (position == selectedProject) {
                    // Highlight the currently selected project
                    tv.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                }

                return tv;
            }

            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTypeface(Utils.setRubikLightTypeface(Shedule_Call_Activity.this));
                return tv;
            }
        };
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        project_spinner.setAdapter(dataAdapter);
        // Android reports the first item as selected once the adapter is set, so the first
        // project's milestones load without a tap.
        project_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every project change triggers a fresh milestone request for that project's id.
                selectedProject = position;
                getProjectDetail(projectDataModels.get(position).project_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Same pattern as the project spinner, built from segment titles, so spinner position i
     * matches milestoneDataModels index i.
     */
    public void setMilestoneDropdown() {
        ArrayList<String> data = new ArrayList<>();

        for (int i = 0; i < milestoneDataModels.size(); i++) {
            data.add(milestoneDataModels.get(i).segment_title);
        }

        final String[] items = data.toArray(new String[data.size()]);

        ArrayAdapter<CharSequence> dataAdapter = new ArrayAdapter<CharSequence>(this.getActivity(), R.layout.spinner_text, items) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                tv.setTypeface(Utils.setRubikLightTypeface(Shedule_Call_Activity.this));
                tv.setBackgroundColor(getResources().getColor(R.color.gray));
                if (position == selectedMilestone) {
                    // Highlight the currently selected milestone
                    tv.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                }

                return tv;
            }

            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTypeface(Utils.setRubikLightTypeface(Shedule_Call_Activity.this));
                return tv;
            }
        };
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        mile_stone_picture.setAdapter(dataAdapter);
        mile_stone_picture.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is kept; the segment id is looked up from it at submit time.
                selectedMilestone = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Fetches the user's dashboard, adds its project list to projectDataModels and builds the
     * project spinner; an empty body or a failure leaves the list and spinner unchanged.
     */
    public void getAllProjectAPI(boolean isProgress) {

        ApiManager.manager.serviceCallToDashboard(getActivity(), Utils.getUserID(this), new ApiManager.SuccessBlock() {
            @Override
            public void success(String response) {
                Log.e(TAG, response);
                if (response.trim().equals("")) {
                } else {
                    Gson gson = new Gson();
                    DashboardModel dashboardModel = gson.fromJson(response, DashboardModel.class);
                    // addAll appends to the existing list, and this method is only called once,
                    // from onCreate.
                    projectDataModels.addAll(dashboardModel.projectDataModels);
                    setProjectDropdown();
                }
            }

            @Override
            public void failure(String error) {

            }
        }, isProgress);

    }

    /**
     * The milestone list and selection are cleared before the new project's milestones are added.
     * This keeps spinner positions lined up with only the current project's milestones.
     */
    public void getProjectDetail(String project_id) {
        ApiManager.manager.servicecallViewProjectDetails(getActivity(), project_id, new ApiManager.SuccessBlock() {
            @Override
            public void success(String response) {
                Log.e(TAG, response);
                if (response.trim().equals("")) {
                } else {
                    Gson gson = new Gson();
                    ProjectDetailsmodel projectDetailsmodel = gson.fromJson(response, ProjectDetailsmodel.class);
                    // Clearing first and resetting selectedMilestone keeps an old index from
                    // pointing into a different project's milestones.
                    milestoneDataModels.clear();
                    milestoneDataModels.addAll(projectDetailsmodel.milestoneData);
                    selectedMilestone = -1;
                    setMilestoneDropdown();
                }
            }

            @Override
            public void failure(String error) {

            }
        }, true);
    }

    /**
     * One listener serves three views, told apart by view id: submit, the date field and the time
     * field.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int mHour, mMinute;
            // The calendar gives the current date or time as each dialog's starting value.
            final Calendar c = Calendar.getInstance();
            switch (v.getId()) {
                case R.id.btn_submit:
                    submitQuery();
                    break;
                case R.id.txt_date_data:
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DatePickerDialogStyle, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Day and month are zero-padded and the month is shifted from the
                            // picker's 0-based value, so day 5 with monthOfYear 2 becomes "05/03/"
                            // followed by the year.
                            String day = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                            int monthNumber = monthOfYear + 1;
                            String month = monthNumber < 10 ? "0" + monthNumber : "" + monthNumber;
                            date = day + "/" + month + "/" + year;
                            txt_date_data.setText(date);
                        }
                    }, mYear, mMonth, mDay);
                    // The minimum date sits just before now, so days before today cannot be
                    // chosen.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    datePickerDialog.show();

                    break;
                case R.id.txt_time_data:
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);

                    // Launch Time Picker Dialog
                    TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), R.style.DatePickerDialogStyle,
                            new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay,
                                                      int minute) {

                                    // Hour and minute are zero-padded to two digits, so 9 and 7
                                    // become "09:07"; the dialog is in 24-hour mode, so the hour
                                    // runs from 0 to 23.
                                    String hour = "" + hourOfDay;
                                    if (Integer.parseInt(hour) < 10)
                                        hour = "0" + hour;

                                    String min = minute < 10 ? "0" + minute : "" + minute;

                                    String time = hour + ":" + min;

                                    txt_time_data.setText(time);
                                }
                            }, mHour, mMinute, true);
                    timePickerDialog.show();
                    break;

            }

        }

    };


    /**
     * Checks the fields in a fixed order and stops at the first missing one with a toast, then
     * builds the request from the chosen project and milestone ids and the reformatted date and
     * time.
     */
    public void submitQuery() {

        Utils.hideKeyBoard(Shedule_Call_Activity.this);
        if (selectedProject == -1) {
            Toast.makeText(Shedule_Call_Activity.this, "Please select project", Toast.LENGTH_SHORT).show();
            return;
        }

        if (selectedMilestone == -1) {
            Toast.makeText(Shedule_Call_Activity.this, "Please select milestone", Toast.LENGTH_SHORT).show();
            return;
        }

        if (txt_date_data.getText().equals("")) {
            Toast.makeText(Shedule_Call_Activity.this, "Please select date", Toast.LENGTH_SHORT).show();
            return;
        }
        if (txt_time_data.getText().equals("")) {
            Toast.makeText(Shedule_Call_Activity.this, "Please select time", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ed_msg.getText().toString().equals("")) {
            Toast.makeText(Shedule_Call_Activity.this, "Please enter message", Toast.LENGTH_SHORT).show();
            return;
        }

        // The date text is parsed with single-letter day and month patterns, which also accept the
        // padded dd/MM/yyyy text, and turned into a day, short month name and year form; the time
        // gains a seconds field.
        String scheduleDate = Utils.convertStringDateFormat((String) txt_date_data.getText(), "d/M/yyyy", "dd MMM yyyy");
        String scheduleTime = Utils.convertStringTimeFormat((String) txt_time_data.getText(), "HH:mm", "HH:mm:ss");

        Log.e("Tag -> ", scheduleDate);

        RequestParams params = new RequestParams();
        // Both lookups depend on the indexes matching the current lists, which setProjectDropdown
        // and getProjectDetail keep in step.
        params.put("project_id", projectDataModels.get(selectedProject).project_id);
        params.put("milestone_id", milestoneDataModels.get(selectedMilestone).segment_id);
        params.put("related_query", "");
        params.put("comments", ed_msg.getText());
        params.put("schedule_date", scheduleDate);
        params.put("schedule_time", scheduleTime);
        params.put("userid", Utils.getUserID(Shedule_Call_Activity.this));

        // On success the user gets a thank-you toast and the screen closes; a failure leaves the
        // form as it is.
        ApiManager.manager.serviceCallSubmitQuery(getActivity(), params, new ApiManager.SuccessBlock() {
            @Override
            public void success(String response) {
                bakToDashboard();
            }

            @Override
            public void failure(String response) {
            }
        });
    }

    /**
     * Shows the confirmation and finishes this activity, which returns to whatever screen opened
     * it.
     */
    public void bakToDashboard() {
        Utils.displayToast(this, "Thanks for posting your query. We shall respond in 1 business day.");
        finish();
    }

}
