/*
 * Collects a query type and message for the project and milestone passed in the intent, then posts
 * them to the server. init wires the views and requests the list of query types; the response
 * fills queryDataModels and the spinner in the same order. Choosing spinner position 4 or 5 shows
 * the date and time fields, which the picker dialogs fill with formatted text. Send runs
 * submitQuery, which validates the input and builds the request from the intent extras, the chosen
 * type id, the message, the schedule and the user id. A successful response opens the query
 * history and closes this screen.
 */
package hash.com.app.rc_project.activity;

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
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Model_class.Ask_query_model;
import hash.com.app.rc_project.Model_class.QueryType;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Constant;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class Ask_query_second extends BaseActivity {
    /**
     * start_date and end_time show only what the picker callbacks write into them. submitQuery
     * reads that text back as the schedule values.
     */
    TextView txt_title_1,txt_questions,ed_msg,txt_messgae,start_date,end_time;
    Spinner question_spinner;
    Button btn_send;
    LinearLayout date_and_time_layout;
    /**
     * -1 until the spinner reports a position. submitQuery asks for a query type while it is -1
     * and otherwise uses it as an index into queryDataModels.
     */
    private int selectedItem = -1;

    private String TAG = Ask_query_second.class.getSimpleName();

    /**
     * Holds one QueryType per spinner row. It is replaced on each list response, and submitQuery
     * sends the id at the selected index.
     */
    public ArrayList<QueryType> queryDataModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into BaseActivity's frame before init, so init's findViewById
        // calls can find the inflated views.
        FrameLayout frame = (FrameLayout) findViewById(R.id.frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = inflater.inflate(R.layout.activity_ask_query_second, null, false);
        frame.addView(activityView);

        init();

        Utils.crashLytics(this);
    }
    public void init(){
        question_spinner = (Spinner)findViewById(R.id.question_spinner);
        txt_title_1 = (TextView)findViewById(R.id.txt_title_1);
        txt_title_1.setTypeface(Utils.setRubikregularTypeface(this));
        txt_questions = (TextView)findViewById(R.id.txt_questions);
        txt_questions.setTypeface(Utils.setRubikregularTypeface(this));
        txt_messgae = (TextView)findViewById(R.id.txt_messgae);
        txt_messgae.setTypeface(Utils.setRubikregularTypeface(this));
        date_and_time_layout = (LinearLayout)findViewById(R.id.date_and_time_layout);
        start_date = (TextView)findViewById(R.id.start_date);
        end_time = (TextView)findViewById(R.id.end_time);
        start_date.setOnClickListener(onClickListener);
        end_time.setOnClickListener(onClickListener);

        btn_send = (Button)findViewById(R.id.btn_send);
        btn_send.setTypeface(Utils.setRubikLightTypeface(this));
        btn_send.setOnClickListener(onClickListener);
        ed_msg = (TextView)findViewById(R.id.ed_msg);
        ed_msg.setTypeface(Utils.setRubikregularTypeface(this));

        // Sent with no connectivity check. Until the response arrives, the spinner has no adapter
        // and selectedItem stays -1.
        serviceCallToGetQueryList();
    }

    /**
     * Builds the spinner from queryDataModels, keeping list order so the spinner position equals
     * the list index used by submitQuery.
     */
    public void setQuestionSpinnerData(){
        ArrayList<String> queryTypeList = new ArrayList<>();

        for (int i=0; i<queryDataModels.size();i++){
            queryTypeList.add(queryDataModels.get(i).name);
        }

        String[] queryTypeNames = new String[queryTypeList.size()];
        queryTypeNames = queryTypeList.toArray(queryTypeNames);

        // The dropdown row layout is used both for the closed spinner and for the open list.
        ArrayAdapter<CharSequence> queryTypeAdapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.simple_spinner_dropdown,
                queryTypeNames) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        final ViewGroup parent) {
                final TextView view = (TextView) super.getDropDownView(position,
                        convertView, parent);
                view.setTypeface(Utils.setRubikLightTypeface(Ask_query_second.this));
                view.setBackgroundColor(getResources().getColor(R.color.gray));
                // Let long question texts wrap onto multiple lines
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setSingleLine(false);
                    }
                });


                if (position == selectedItem) {
                    view.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                }
                return view;
            }

            @Override
            public @NonNull
            View getView(int position, @Nullable View convertView,
                         @NonNull ViewGroup parent) {
                // The closed spinner also takes its view from getDropDownView, so it shows the
                // same row layout as the open list, gray background included.
                TextView view = (TextView) super.getDropDownView(position,
                        convertView, parent);
                view.setTypeface(Utils.setRubikLightTypeface(Ask_query_second.this));
                return view;
            }
        };

        queryTypeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        question_spinner.setAdapter(queryTypeAdapter);

        question_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Changing the type does not clear any date or time already picked. Those values
                // are sent only while position 4 or 5 is selected.
                selectedItem = i;

                // Query types at positions 4 and 5 need a schedule date and time
                if (selectedItem == 4 || selectedItem == 5) {
                    date_and_time_layout.setVisibility(View.VISIBLE);
                }else {
                    date_and_time_layout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Shows a date picker that opens on today and writes the chosen date as dd/MM/yyyy, padding
     * the day and month to two digits. For example, day 5 with month index 2 becomes "05/03/"
     * followed by the year. The month index counts from 0, hence the +1.
     */
    public void clickToSelectDate(final TextView set_date) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), R.style.DatePickerDialogStyle,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                String dayOfMonthStr, monthOfYearStr;
                StringBuilder builder = new StringBuilder();
                if (dayOfMonth < 10) {
                    dayOfMonthStr = "0"+dayOfMonth;
                } else {
                    dayOfMonthStr = "" + dayOfMonth;
                }

                if (monthOfYear + 1 < 10) {
                    monthOfYearStr = "0"+(monthOfYear + 1);
                } else {
                    monthOfYearStr = "" + (monthOfYear+1);
                }
                builder.append(dayOfMonthStr).append("/")
                        .append(monthOfYearStr).append("/").append(year);

                set_date.setText(builder.toString());

            }
        }, year, month, day);
        // The minimum date is one second before now, so past days are disabled while the current
        // day can still be chosen.
        dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dpd.show();
    }

    /**
     * Opens a 24-hour time picker set to the current time and writes HH:mm into txt. Hours below
     * 10 get a leading zero, so 9:05 becomes "09:05" and 14:30 stays "14:30".
     */
    public void clickToSelectEnterTime(final TextView txt) {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        TimePickerDialog tpd = new TimePickerDialog(getActivity(), R.style.DatePickerDialogStyle, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int mHour, int mMinute) {
                String hourOfDay, minute;

                // From 12 up, hours already have two digits, so the outer branch only separates
                // values that never need padding.
                if (mHour < 12) {
                    if (mHour < 10) {
                        hourOfDay = "0" + mHour;
                    } else {
                        hourOfDay = "" + mHour;
                    }
                }else {
                    hourOfDay = ""+ mHour;
                }

                if (mMinute < 10) {
                    minute = "0" + mMinute;
                } else {
                    minute = "" + mMinute;
                }
                txt.setText(hourOfDay + ":" + minute);

            }
        }, hour, minute, true);
        tpd.show();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // btn_send, start_date and end_time share this listener; each picker writes only into
            // its own field.
            switch (view.getId()){
                case R.id.btn_send:
                    submitQuery();
                    break;

                case R.id.start_date:
                    clickToSelectDate(start_date);
                    break;

                case R.id.end_time:
                    clickToSelectEnterTime(end_time);
                    break;
            }
        }
    };

    /**
     * Fetches the query types. A non-blank response replaces the list and rebuilds the spinner; a
     * blank or failed one leaves the screen as it was.
     */
    public void serviceCallToGetQueryList(){
        ApiManager.manager.serviceCallToGetQueryList(getActivity(), new ApiManager.SuccessBlock() {
            @Override
            public void success(String response) {
                Log.e(TAG, "response:"+response);

                if(!response.trim().equals("")){
                    Gson gson = new Gson();
                    Ask_query_model query_model = gson.fromJson(response,Ask_query_model.class);

                    queryDataModels.clear();
                    queryDataModels.addAll(query_model.queryType);

                    setQuestionSpinnerData();

                }
            }

            @Override
            public void failure(String response) {

            }
        });
    }

    /**
     * Validates in order, showing one toast per failure. First the message must be non-blank after
     * trimming. Then a query type must be selected and, for positions 4 and 5 only, both date and
     * time must be set. The request is sent only when all checks pass.
     */
    public void submitQuery(){
        // The keyboard is hidden before any toast or request, whichever branch runs.
        Utils.hideKeyBoard(this);
        if (ed_msg.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter message", Toast.LENGTH_SHORT).show();
        }else if (selectedItem == -1) {
            Toast.makeText(this, "Please select query type", Toast.LENGTH_SHORT).show();
        }else if ((selectedItem == 4 || selectedItem == 5) &&
                (start_date.getText().toString().trim().equals("") || end_time.getText().toString().trim().equals(""))){
            Toast.makeText(this, "Please select date and time", Toast.LENGTH_SHORT).show();
        } else {

            Log.e("Tag -> ", "Done");
            RequestParams params = new RequestParams();
            // Both values come from the extras set by the previous screen. A missing extra is
            // passed on as null.
            params.put("project_id", getIntent().getStringExtra(Constant.ProjectId));
            params.put("milestone_id", getIntent().getStringExtra(Constant.MILESTONE));
            // The list is loaded and a type is selected here.
            params.put("related_query", queryDataModels.get(selectedItem).id);
            params.put("comments", ed_msg.getText());
            // The two schedule keys are always present and hold empty strings for every type other
            // than positions 4 and 5.
            if (selectedItem == 4 || selectedItem == 5) {
                params.put("schedule_date", start_date.getText().toString());
                params.put("schedule_time", end_time.getText().toString());
            } else {
                params.put("schedule_date", "");
                params.put("schedule_time", "");
            }
            params.put("userid",Utils.getUserID(this));

            Log.e("params -> ", "" + params);


            // openQueryHistory runs on any success callback, whatever the body says. On failure
            // the form stays filled, so the user can send again.
            ApiManager.manager.serviceCallSubmitQuery(getActivity(), params, new ApiManager.SuccessBlock() {
                @Override
                public void success(String response) {
                    Log.e(TAG, "response:" + response);
                    openQueryHistory();
                }

                @Override
                public void failure(String response) {

                }
            });
        }
    }

    /**
     * Thanks the user, opens the query history and finishes this activity, so Back does not return
     * to the submitted form.
     */
    public void openQueryHistory(){
        Utils.displayToast(this,"Thanks for posting your query. We shall respond in 1 business day.");
        startActivity(new Intent(this,QuryHistory.class));
        finish();
    }
}
