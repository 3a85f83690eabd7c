/*
 * Shows the message thread of one query for a project milestone and lets the user send new
 * messages to it. The intent supplies the project, reference, query type and milestone ids. init
 * wires the views and asks the server for the user's projects. setdetails then fills the milestone
 * and query type spinners from that answer and starts the first message load through
 * callAskqeuryDetails. Changing either spinner reloads messages, but only after fisttime has been
 * set by an earlier load. Query type positions 4 and 5 reveal a schedule panel whose date and
 * time, picked from dialogs, are required and sent with the message.
 */
package hash.com.app.rc_project.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Model_class.AskMilestoneData;
import hash.com.app.rc_project.Model_class.Ask_query_model;
import hash.com.app.rc_project.Model_class.QueryType;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.adpter.Message_Adpter;
import hash.com.app.rc_project.utils.Constant;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Extends BaseActivity and is itself the click listener for the project row, the send button and,
 * once registered, the schedule date and time fields.
 */
public class QuryHistoryScreen extends BaseActivity implements View.OnClickListener {

    EditText ed_msg;
    Button btn_send;
    LinearLayout ll_project, schedual_layout;
    CheckBox schedual_date_check, schedual_time_check;
    EditText schedual_date_text, schedual_time_text;

    /**
     * Ids come from the intent. milestone_Id is later overwritten by the milestone spinner and is
     * the value sent with every load and submission.
     */
    String projectId, refferenceId, queryId, milestone_Id, date;

    TextView txt_project_id, txt_title_1, txt_milestone_id, txt_query_type, txt_suggestion;
    Spinner entries_spinner, que_spinners;
    RecyclerView messageList;
    Message_Adpter msgAdpter;

    private String TAG = QuryHistoryScreen.class.getSimpleName();
    /**
     * These are spinner positions, -1 until chosen. selectedQueryType + 1 is sent as the query
     * type id, so a submit made before the query spinner reports a selection would send "0".
     */
    private int selectedMilestone = -1, selectedQueryType = -1;
    /**
     * lilestone holds titles in the same order as milestoneData, so milestone spinner position i
     * maps back to milestoneData.get(i).
     */
    public ArrayList<AskMilestoneData> milestoneData = new ArrayList<>();
    public ArrayList<String> lilestone = new ArrayList();
    /**
     * queryTypeNames is filled in the same order as queryType, so a query spinner position lines
     * up with its QueryType entry.
     */
    public ArrayList<QueryType> queryType = new ArrayList<>();
    public ArrayList<String> queryTypeNames = new ArrayList();

    /**
     * Set by either callback of callAskqeuryDetails and never reset in this class.
     */
    boolean fisttime = false;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The screen's own layout is inflated into the frame container rather than set as the
        // content view, so R.id.frame must already exist after super.onCreate.
        FrameLayout frameLayout = findViewById(R.id.frame);
        View views = layoutInflater.inflate(R.layout.activity_qury_history_screen, null, false);
        frameLayout.addView(views);

        init();

        Utils.crashLytics(QuryHistoryScreen.this);
    }

    @SuppressLint("WrongConstant")
    public void init() {

        // queryId is later parsed with Integer.parseInt in setdetails, so it must hold a number
        // starting at 1.
        projectId = getIntent().getStringExtra(Constant.ProjectId);
        refferenceId = getIntent().getStringExtra(Constant.Refference_Id);
        queryId = getIntent().getStringExtra(Constant.Query_Id);
        milestone_Id = getIntent().getStringExtra(Constant.milestone_Id);

        Log.e("Tag -> ", "" + milestone_Id);

        // The request starts before the views below are looked up. setdetails, reached from its
        // answer, uses the spinners and the schedule views found here.
        callServiceMyqueryHistory();

        ll_project = findViewById(R.id.ll_project);
        ll_project.setOnClickListener(this);

        ed_msg = findViewById(R.id.ed_msg);
        ed_msg.setTypeface(Utils.setRubikregularTypeface(this));

        btn_send = findViewById(R.id.btn_send);
        btn_send.setTypeface(Utils.setRubikregularTypeface(this));
        btn_send.setOnClickListener(this);

        txt_title_1 = findViewById(R.id.txt_title_1);
        txt_title_1.setTypeface(Utils.setRubikregularTypeface(this));

        txt_project_id = findViewById(R.id.txt_project_id);
        txt_project_id.setTypeface(Utils.setRubikregularTypeface(this));

        txt_milestone_id = findViewById(R.id.txt_milestone_id);
        txt_milestone_id.setTypeface(Utils.setRubikregularTypeface(this));

        txt_query_type = findViewById(R.id.txt_query_type);
        txt_query_type.setTypeface(Utils.setRubikregularTypeface(this));

        txt_suggestion = findViewById(R.id.txt_suggestion);
        txt_suggestion.setTypeface(Utils.setOpenSansBoldTypeface(this));

        // The header shows the reference id, not projectId.
        txt_project_id.setText(refferenceId);

        entries_spinner = findViewById(R.id.entries_spinner);
        que_spinners = findViewById(R.id.que_spinners);


        messageList = findViewById(R.id.messageList);
        messageList.setHasFixedSize(true);
        // The adapter starts empty; messages are appended by the load and submit callbacks.
        msgAdpter = new Message_Adpter(this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(mLayoutManager);
        messageList.setItemAnimator(new DefaultItemAnimator());
        messageList.setAdapter(msgAdpter);

        schedual_layout = findViewById(R.id.schedual_layout);
        schedual_date_check = findViewById(R.id.schedual_date_check_box);
        schedual_time_check = findViewById(R.id.schedual_time_check_box);
        // The schedule views are found here, but their listeners are attached only in
        // showSchecualData. Tapping the date or time text does nothing until query type position 4
        // or 5 has been selected.
        schedual_time_text = findViewById(R.id.schedual_time_text);
        schedual_date_text = findViewById(R.id.schedual_date_text);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_project:
                // Opens QuryHistory and finishes this screen, so it does not remain behind it.
                startActivity(new Intent(this, QuryHistory.class));
                finish();
                break;

            case R.id.btn_send:
                clickToSubmitNewQuery();
                break;

            // These two cases are reached only after showSchecualData registers this activity as
            // the fields' click listener.
            case R.id.schedual_date_text:
                clickToSelectDate(schedual_date_text);
                break;

            case R.id.schedual_time_text:
                clickToSelectEnterTime(schedual_time_text);
                break;
        }
    }

    // Send button click; query types 4 and 5 need a schedule date and time
    public void clickToSubmitNewQuery() {

        // The message is not trimmed, so text made only of spaces passes this check.
        if ((ed_msg.getText().toString()).equals("")) {

            Toast.makeText(this, "Please enter message", Toast.LENGTH_SHORT).show();

        } else if (selectedQueryType == 4 || selectedQueryType == 5) {

            // Both fields are required whatever the checkboxes show. The checkboxes only hide or
            // show the fields, and a hidden field keeps its text.
            if (schedual_date_text.getText().toString().trim().equals("") || schedual_time_text.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please select date and time", Toast.LENGTH_SHORT).show();
            } else {
                // The spinner position is zero-based, so position 4 is sent as "5". The field is
                // cleared right after the request starts, and the failure callback puts the text
                // back.
                callSubmitQuery(projectId, milestone_Id, String.valueOf(selectedQueryType + 1), String.valueOf(ed_msg.getText()));

                ed_msg.setText("");
            }

        } else {

            // Other query types go through the same call; callSubmitQuery sends blank schedule
            // fields for them.
            callSubmitQuery(projectId, milestone_Id, String.valueOf(selectedQueryType + 1), String.valueOf(ed_msg.getText()));

            ed_msg.setText("");
        }
    }

    // Loads the project's milestones and the query types
    public void callServiceMyqueryHistory() {
        ApiManager.manager.serviceCallaskQueryDetailsSecond(getActivity(), Utils.getUserID(this), new ApiManager.SuccessBlock() {
            @Override
            public void success(String onSuccess) {
                Log.e(TAG, onSuccess);
                // A blank answer is ignored and leaves both spinners empty.
                if (!onSuccess.trim().equals("")) {
                    Ask_query_model ask_query_model = new Gson().fromJson(onSuccess, Ask_query_model.class);

                    for (int i = 0; i < ask_query_model.projectData.size(); i++) {
                        // Only milestones of the project whose id equals the intent's projectId
                        // are kept. If several entries share that id, all their milestones are
                        // appended.
                        if (projectId.equals(ask_query_model.projectData.get(i).id)) {
                            milestoneData.addAll(ask_query_model.projectData.get(i).milestoneData);
                        }
                    }
                    queryType.addAll(ask_query_model.queryType);
                    setdetails();
                }
            }

            // A failure is ignored. The spinners stay empty, no first load starts and fisttime
            // stays false.
            @Override
            public void failure(String onFailure) {
            }
        });
    }

    /**
     * Fills both spinners from the lists gathered by callServiceMyqueryHistory, preselects the
     * intent's milestone and query type, and starts the first message load. The name lists are
     * appended to, never cleared, so each successful answer adds to them.
     */
    public void setdetails() {

        for (int i = 0; i < queryType.size(); i++) {
            queryTypeNames.add(queryType.get(i).name);
        }

        for (int i = 0; i < milestoneData.size(); i++) {
            Log.e("Milestone name size", milestoneData.size() + "");
            lilestone.add(milestoneData.get(i).segment_title);

            // selectedMilestone stays -1 when no milestone matches the intent's milestone id.
            if (milestone_Id.equals(milestoneData.get(i).id)) {
                selectedMilestone = i;
            }
        }

        // The dropdown highlights the row whose position equals selectedMilestone, which the
        // listener below keeps current.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_text, lilestone) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                view.setTypeface(Utils.setRubikLightTypeface(QuryHistoryScreen.this));
                view.setBackgroundColor(getResources().getColor(R.color.gray));
                if (position == selectedMilestone) {
                    view.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                }
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTypeface(Utils.setRubikLightTypeface(QuryHistoryScreen.this));
                return view;
            }
        };

        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown); // The drop down view
        entries_spinner.setAdapter(adapter);
        entries_spinner.setSelection(selectedMilestone);


        entries_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                selectedMilestone = i;

                // The milestone id is updated before the reload so the request carries the newly
                // chosen milestone.
                milestone_Id = milestoneData.get(i).id;

                // fisttime turns true once the first message load has answered. Selections made
                // before that, including the initial setSelection calls, start no request.
                if (fisttime)
                    callAskqeuryDetails(String.valueOf(selectedQueryType + 1), projectId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // This adapter uses the dropdown layout as its item layout, and its getView also builds
        // through super.getDropDownView, so the closed spinner is drawn like a dropdown row.
        ArrayAdapter spinnerArrayAdapter =
                new ArrayAdapter<String>(getActivity(),
                        R.layout.simple_spinner_dropdown, queryTypeNames)

                {
                    @Override
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent)
                    {
                        final TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                        view.setTypeface(Utils.setRubikLightTypeface(QuryHistoryScreen.this));
                        view.setBackgroundColor(getResources().getColor(R.color.gray));
                        if (position == selectedQueryType) {
                            view.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                        }
                        view.post(new Runnable() {
                            public void run () {
                                // In this inner run() method, the textView reference is actually
                                // final , which allows you to modify state (not reference itself).
                                view.setSingleLine(false);
                            }
                        });
                        return view;
                    }

                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                        view.setTypeface(Utils.setRubikLightTypeface(QuryHistoryScreen.this));
                        return view;
                    }
                };



        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown); // The drop down view
        que_spinners.setAdapter(spinnerArrayAdapter);
        // The intent's query id is 1-based. A queryId of "3" selects position 2, and later
        // selections send position + 1, which is "3" again.
        que_spinners.setSelection(Integer.parseInt(queryId) - 1);


        que_spinners.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                selectedQueryType = i;

                if (fisttime) {
                    callAskqeuryDetails(String.valueOf(selectedQueryType + 1), projectId);
                }

                // The schedule panel follows every selection, including the query type chosen
                // when the screen opens.
                if (i == 4 || i == 5) {
                    showSchecualData();
                } else {
                    schedual_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The first load sends the intent's queryId string as it stands. Its answer sets fisttime,
        // and after that, spinner changes trigger reloads.
        callAskqeuryDetails(queryId, projectId);
    }

    /**
     * Runs each time query type position 4 or 5 is selected. setOnCheckedChangeListener replaces
     * any earlier listener, so repeated calls do not stack handlers.
     */
    private void showSchecualData() {
        schedual_layout.setVisibility(View.VISIBLE);
        schedual_date_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (schedual_date_check.isChecked()) {
                    schedual_date_text.setVisibility(View.VISIBLE);
                } else {
                    schedual_date_text.setVisibility(View.GONE);
                }
            }
        });
        schedual_time_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (schedual_time_check.isChecked()) {
                    schedual_time_text.setVisibility(View.VISIBLE);
                } else {
                    schedual_time_text.setVisibility(View.GONE);
                }
            }
        });
        // Registering this activity routes taps on the two fields to onClick, which opens the date
        // or time picker.
        schedual_date_text.setOnClickListener(this);
        schedual_time_text.setOnClickListener(this);
    }

    // Loads the messages of the selected query type and milestone
    public void callAskqeuryDetails(final String queryId, final String projectId) {
        Log.e("Query Id", queryId);
        Log.e("Project Id", projectId);
        Log.e("Milestone Id", milestone_Id);
        // The request sends the field this.projectId, not the parameter. Every call shown passes
        // that same field, so the two agree. The milestone is taken from the milestone_Id field at
        // the moment of the call.
        ApiManager.manager.serviceCallaskQueryDetails(getActivity(), queryId, this.projectId, milestone_Id, Utils.getUserID(this), new ApiManager.SuccessBlock() {
            @Override
            public void success(String onSuccess) {
                Log.e(TAG, "response:" + onSuccess);
                // Set before parsing, so later spinner changes reload even if this answer turns
                // out to be unusable.
                fisttime = true;
                Ask_query_model ask_query_model = new Gson().fromJson(onSuccess, Ask_query_model.class);
                Log.e(TAG, "" + ask_query_model.projectData.size());
                // The response's messageData is handed to the adapter through AddAll.
                msgAdpter.AddAll(ask_query_model.messageData);

            }

            @Override
            public void failure(String onFailure) {
                // Failure also sets the flag, so spinner changes still start loads after a failed
                // first load.
                fisttime = true;
                Toast.makeText(QuryHistoryScreen.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Submits a query message
    public void callSubmitQuery(final String projectId, final String milestone_Id, final String query_Id, final String comment) {
        RequestParams params = new RequestParams();
        params.put("project_id", projectId);
        params.put("milestone_id", milestone_Id);
        params.put("related_query", query_Id);
        params.put("comments", comment);
        // The schedule keys are always present; they are blank unless the query type position is 4
        // or 5.
        if (selectedQueryType == 4 || selectedQueryType == 5) {
            params.put("schedule_date", schedual_date_text.getText().toString());
            params.put("schedule_time", schedual_time_text.getText().toString());
        } else {
            params.put("schedule_date", "");
            params.put("schedule_time", "");
        }
        params.put("userid", Utils.getUserID(this));

        ApiManager.manager.serviceCallSubmitQuery(getActivity(), params, new ApiManager.SuccessBlock() {
            @Override
            public void success(String onSuccess) {
                Log.e(TAG, "response:" + onSuccess);
                Ask_query_model ask_query_model = new Gson().fromJson(onSuccess, Ask_query_model.class);
                // Only the last element of the returned messageData is added to the list; any
                // earlier elements in that response are not.
                msgAdpter.AddSingleData(ask_query_model.messageData.get(ask_query_model.messageData.size() - 1));
            }

            @Override
            public void failure(String onFailure) {
                // Restores the text, because clickToSubmitNewQuery cleared the field as soon as it
                // started the request.
                ed_msg.setText(comment);
                Toast.makeText(QuryHistoryScreen.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Opens a date picker set to today and writes the chosen date into set_date as dd/mm/yyyy.
     */
    public void clickToSelectDate(final TextView set_date) {

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DatePickerDialogStyle,

                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                        String dd;
                        if (dayOfMonth < 10) {
                            dd = "0" + dayOfMonth;
                        } else {
                            dd = dayOfMonth + "";

                        }
                        String mm;
                        // monthOfYear is zero-based, so 1 is added before padding. Month 2 becomes
                        // "03", and day 7 becomes "07".
                        if (monthOfYear + 1 < 10) {
                            mm = "0" + (monthOfYear + 1);
                        } else {
                            mm = (monthOfYear + 1) + "";
                        }

                        set_date.setText(dd + "/" + mm + "/" + year);

                    }
                }, year, month, day);
        // A minimum one second before now blocks earlier days while keeping today selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);

        datePickerDialog.show();
    }

    /**
     * The final true makes the picker use 24-hour mode, and the result is written as HH:mm.
     */
    public void clickToSelectEnterTime(final TextView txt) {

        final Calendar c = Calendar.getInstance();

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), R.style.DatePickerDialogStyle, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

                String hh;
                // The net effect is that hours 0 to 9 get a leading zero and 10 to 23 are used as
                // they are. For example, 9 and 5 give "09:05", and 14 and 30 give "14:30".
                if (hourOfDay < 12) {
                    if (hourOfDay < 10) {
                        hh = "0" + hourOfDay;
                    } else {
                        hh = hourOfDay + "";
                    }
                } else {
                    hh = hourOfDay + "";
                }
                String mMin;
                if (minute < 10) {
                    mMin = "0" + minute;
                } else {
                    mMin = minute + "";
                }
                txt.setText(hh + ":" + mMin);
            }
        }, hour, minutes, true);
        timePickerDialog.show();
    }


}
