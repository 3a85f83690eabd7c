/*
 * Implements a revision-request screen where the user picks one of four options in a radio group,
 * fills in that option's panel, attaches reference files and chooses a deadline before submitting.
 * onCreate inflates the layout into the base frame and then calls init, which binds views, wires
 * listeners and seeds the reference-file list through setRecyclerViewData. The file list is shared
 * state: the adapter calls back into questionfileadd and removeFilePath, and onActivityResult
 * writes the picked file into the row that questionfileadd recorded. clickToSubmit reads whichever
 * panel matches the checked radio button, builds RequestParams, mirrors each value into static
 * fields and posts through ApiManager, finishing the activity on success.
 */
package hash.com.app.rc_project.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.loopj.android.http.RequestParams;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Model_class.UploadquestionModel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.adpter.Uploadquestionnaireadapter;
import hash.com.app.rc_project.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

/**
 * Screen logic for one revision request; the views are bound in init, and every listener and
 * submit path assumes init has already run.
 */
public class Request_for_revision extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes 1 to 3 are only matched in onActivityResult; the file picker started here uses
     * the literal code 10 instead.
     */
    private static final int REQUEST_CODE_FILE = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_GALLERY = 3;
    /**
     * Date and time fields hold text produced by the pickers below: yyyy-MM-dd for dates and HH:mm
     * for times.
     */
    TextView end_time, start_date, txt_file_name, txt_files, third_start_date, third_end_time, main_start_date;
    Button btn_submit, btn_submit1, btn_refernce_paper;
    Spinner first_btn_spinner, third_btn_spinner, fourth_btn_spinner;
    LinearLayout second_radio_item, first_radio_item, date_and_time_layout, second_layout, third_date_and_time_layout;
    LinearLayout third_radio_item, fourth_radio_item;
    /**
     * Row type passed by the adapter to questionfileadd; it is stored, but onActivityResult does
     * not branch on it.
     */
    int type;
    /**
     * Last date string built by either date picker, shared by both, so it always holds the most
     * recent pick from any field.
     */
    String date;
    TextView  choose_files_btn, txt_title_1, txt_title_2, txt_issues_in_work, txt_sug_for_improvment, Select_date_for_getting_revision;
    private TextView txt_alert_text;

    /**
     * Shown when the revised-work date is less than two days ahead; while it is visible, onClick
     * refuses to submit.
     */
    TextView txt_five_min_warning;
    EditText first_detail_message, second_detail_message, third_detail_message, fourth_detail_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must build its layout first so that R.id.frame exists for the
        // findViewById below.
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = findViewById(R.id.frame);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and added to the frame by hand, so this screen's content
        // sits inside the base layout.
        View contentView = inflater.inflate(R.layout.activity_request_for_revision, null, false);

        frameLayout.addView(contentView);
        // init must run after the content view is attached; otherwise every findViewById it makes
        // would return null.
        init();
        Utils.crashLytics(this);

    }

    EditText ed_issues_in_work, ed_sug_for_improvment;
    CheckBox chk1, chk2, chk3;

    Uploadquestionnaireadapter upload_file_adpter;
    /**
     * Shows the panel that belongs to the clicked option and hides the other three, so at most one
     * option panel is visible at a time.
     */
    @SuppressLint("ResourceType")
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.consultant:
                // The first panel changes only when its button is checked, but the other three
                // panels are set on every click whatever the checked state.
                if (checked) {
                    first_radio_item.setVisibility(View.VISIBLE);

                }
                second_radio_item.setVisibility(View.GONE);
                third_radio_item.setVisibility(View.GONE);
                fourth_radio_item.setVisibility(View.GONE);

                break;
            case R.id.minor:
                if (checked) {
                    first_radio_item.setVisibility(View.GONE);
                }
                second_radio_item.setVisibility(View.VISIBLE);
                third_radio_item.setVisibility(View.GONE);
                fourth_radio_item.setVisibility(View.GONE);


                break;
            case R.id.major:
                if (checked) {
                    first_radio_item.setVisibility(View.GONE);
                }
                second_radio_item.setVisibility(View.GONE);
                third_radio_item.setVisibility(View.VISIBLE);
                fourth_radio_item.setVisibility(View.GONE);

                break;

            case R.id.additional_work:
                if (checked) {
                    first_radio_item.setVisibility(View.GONE);
                }
                second_radio_item.setVisibility(View.GONE);
                third_radio_item.setVisibility(View.GONE);
                fourth_radio_item.setVisibility(View.VISIBLE);

                break;


        }
    }

    private TextView txt_date;
    RadioGroup rdGroup;


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void init() {

        txt_five_min_warning = findViewById(R.id.txt_five_min_warning);
        // Starts hidden; only the revised-deadline picker shows it, once a date has been chosen.
        txt_five_min_warning.setVisibility(View.GONE);

        btn_refernce_paper = findViewById(R.id.btn_refernce_paper);
        btn_refernce_paper.setOnClickListener(this);
        reference_papers = findViewById(R.id.rc_reference_papers);
        // reference_papers must be bound on the line above, because setRecyclerViewData attaches
        // the adapter to it straight away.
        setRecyclerViewData();

        first_detail_message = findViewById(R.id.first_detail_message);
        first_detail_message.setTypeface(Utils.setRubikregularTypeface(this));

        second_detail_message = findViewById(R.id.second_detail_message);
        second_detail_message.setTypeface(Utils.setRubikregularTypeface(this));

        third_detail_message = findViewById(R.id.third_detail_message);
        third_detail_message.setTypeface(Utils.setRubikregularTypeface(this));

        fourth_detail_message = findViewById(R.id.fourth_detail_message);
        fourth_detail_message.setTypeface(Utils.setRubikregularTypeface(this));

        main_start_date = findViewById(R.id.main_start_date);
        main_start_date.setTypeface(Utils.setRubikregularTypeface(this));

        // The deadline field gets its own picker (clickToSelectDateRevice), which also drives the
        // two-day warning.
        main_start_date.setOnClickListener(this);

        chk1 = findViewById(R.id.chk1);
        chk1.setTypeface(Utils.setRubikregularTypeface(this));
        chk2 = findViewById(R.id.chk2);
        chk2.setTypeface(Utils.setRubikregularTypeface(this));
        chk3 = findViewById(R.id.chk3);
        chk3.setTypeface(Utils.setRubikregularTypeface(this));

        start_date = findViewById(R.id.start_date);
        start_date.setTypeface(Utils.setRubikregularTypeface(this));
        end_time = findViewById(R.id.end_time);
        end_time.setTypeface(Utils.setRubikregularTypeface(this));

        start_date.setTypeface(Utils.setRubikregularTypeface(this));

        start_date.setOnClickListener(this);
        end_time.setOnClickListener(this);
        first_radio_item = findViewById(R.id.first_radio_item);
        second_radio_item = findViewById(R.id.second_radio_item);
        third_radio_item = findViewById(R.id.third_radio_item);
        fourth_radio_item = findViewById(R.id.fourth_radio_item);


        fourth_btn_spinner = findViewById(R.id.fourth_btn_spinner);

        first_btn_spinner = findViewById(R.id.first_btn_spinner);

        date_and_time_layout = findViewById(R.id.date_and_time_layout);

        second_layout = findViewById(R.id.second_layout);

        // Chooses the consultant sub-panel by spinner position: 0 hides both, 1 shows the date and
        // time row, 2 shows the second layout, and any other position leaves both unchanged.
        first_btn_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Visibility is chosen by position here, while clickToSubmit chooses its fields by
                // the selected text, so the spinner's entry order has to match both checks.
                if (position == 0) {
                    date_and_time_layout.setVisibility(View.GONE);
                    second_layout.setVisibility(View.GONE);
                }
                if (position == 1) {
                    date_and_time_layout.setVisibility(View.VISIBLE);
                    second_layout.setVisibility(View.GONE);
                }
                if (position == 2) {
                    date_and_time_layout.setVisibility(View.GONE);
                    second_layout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        rdGroup = findViewById(R.id.rdGroup);

        third_btn_spinner = findViewById(R.id.third_btn_spinner);

        third_start_date = findViewById(R.id.third_start_date);
        third_end_time = findViewById(R.id.third_end_time);


        third_start_date.setOnClickListener(this);
        third_end_time.setOnClickListener(this);
        third_date_and_time_layout = findViewById(R.id.third_date_and_time_layout);


        // The spinner entries come from the major_issues string array and are rendered by Utils as
        // multi-line items.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.major_issues)));
        Utils.setMultiLineSpiner(this, list, third_btn_spinner);
        // Positions 2 and 3 show the scheduling row, while 0 and 1 hide it; clickToSubmit sends
        // the schedule fields only for two exact item texts, which must be those same positions.
        third_btn_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    third_date_and_time_layout.setVisibility(View.GONE);
                }
                if (position == 1) {
                    third_date_and_time_layout.setVisibility(View.GONE);
                }
                if (position == 2) {
                    third_date_and_time_layout.setVisibility(View.VISIBLE);
                }
                if (position == 3) {
                    third_date_and_time_layout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_submit1 = findViewById(R.id.btn_submit1);
        btn_submit1.setOnClickListener(this);

    }

    RecyclerView reference_papers;

    /**
     * Sets up the vertical list of reference-file rows and seeds it with one empty model, so the
     * list always starts with a single blank slot to pick into.
     */
    private void setRecyclerViewData() {

        upload_file_adpter = new Uploadquestionnaireadapter(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);

        reference_papers.setLayoutManager(layoutManager);
        reference_papers.setAdapter(upload_file_adpter);

        uploadreferencefilelist.add(new UploadquestionModel());
        // Type 1 is the list type that removeFilePath acts on; it is passed again on every later
        // refresh of this list.
        upload_file_adpter.addAll(uploadreferencefilelist,1);
    }


    /**
     * Row index recorded by questionfileadd; onActivityResult overwrites this row with the picked
     * file.
     */
    int position;

    /**
     * Called with the row to fill; it stores position and type, then opens the file picker limited
     * to one non-media file, with the result arriving in onActivityResult under request code 10.
     */
    public void questionfileadd(int position,int type) {
        this.type = type;
        this.position = position;
        Intent intent = new Intent(this, FilePickerActivity.class);
        // mediaFiles is replaced with a fresh empty list here, so the picker opens with nothing
        // preselected.
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setShowFiles(true)
                .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(1)
                .build());
        startActivityForResult(intent, 10);

    }


    /**
     * Only type 1 is handled. With more than one row the row is removed; with a single row it is
     * replaced by an empty model, so the list never drops below one slot. For example, removing
     * the last remaining file leaves one blank row.
     */
    public void removeFilePath(int position, int type) {
        if (type == 1) {
            if (uploadreferencefilelist.size() > 1) {
                uploadreferencefilelist.remove(position);
                // Handing the whole list back to the adapter after each change keeps the displayed
                // rows in step with uploadreferencefilelist.
                upload_file_adpter.addAll(uploadreferencefilelist, 1);
            } else {
                uploadbasepapermodel = new UploadquestionModel();
                uploadbasepapermodel.path = "";
                uploadbasepapermodel.name = "";
                uploadreferencefilelist.set(position, uploadbasepapermodel);
                upload_file_adpter.addAll(uploadreferencefilelist, 1);
            }
        }
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refernce_paper:
                // Adds a blank row only while fewer than 20 exist, so the list is capped at 20
                // rows; a tap at 20 rows does nothing.
                if (uploadreferencefilelist.size() < 20) {
                    uploadreferencefilelist.add(new UploadquestionModel());
                    upload_file_adpter.addAll(uploadreferencefilelist, 1);
                    upload_file_adpter.notifyDataSetChanged();
                }
                break;

            case R.id.third_end_time:
                clickToSelectEnterTime(third_end_time);
                break;
            case R.id.third_start_date:
                clickToSelectDate(third_start_date);

                break;
            case R.id.start_date:
                clickToSelectDate(start_date);

                break;
            case R.id.main_start_date:
                clickToSelectDateRevice(main_start_date);

                break;
            case R.id.end_time:
                clickToSelectEnterTime(end_time);
                break;

            case R.id.btn_submit1:

                // First gate: an option must be checked (-1 means none) and a revised deadline
                // must be entered; clickToSubmit repeats both checks.
                if(rdGroup.getCheckedRadioButtonId()==-1){
                    Toast.makeText(Request_for_revision.this,"Please select suitable option",Toast.LENGTH_SHORT).show();
                }else if(main_start_date.getText().toString().trim().equals("")){
                    Toast.makeText(Request_for_revision.this,"Please enter revised work date",Toast.LENGTH_SHORT).show();
                }else{
                    // The visible warning means the chosen deadline is under two days ahead, and
                    // submission is blocked with the same date prompt.
                    if (txt_five_min_warning.getVisibility() == View.VISIBLE){
                        Toast.makeText(Request_for_revision.this, "Please enter revised work date", Toast.LENGTH_SHORT).show();
                    }else{
                        try {
                            clickToSubmit();
                        } catch (JSONException e) {
                            // A JSONException is only logged, so the user gets no message, while a
                            // missing file also shows a toast.
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(Request_for_revision.this, "File not found", Toast.LENGTH_SHORT).show();
                        }
                    }

                }


                break;
        }
    }

    // ----------------- Date picker field -----------------------------


    public void clickToSelectEnterTime(final TextView txt) {

        // The picker opens at the current hour and minute and runs in 24-hour mode (the final
        // true).
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getActivity(), R.style.DatePickerDialogStyle, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                String hour, min;
                // Pads hours below 10 with a leading zero; hours from 12 upward already have two
                // digits. Example: 9 and 5 become "09:05", and 14 and 30 become "14:30".
                if (selectedHour < 12) {

                    if (selectedHour < 10) {
                        hour = "0" + selectedHour;
                    } else {
                        hour = "" + selectedHour;
                    }
                } else {

                    hour = "" + selectedHour;
                }

                if (selectedMinute < 10) {
                    min = "0" + selectedMinute;
                } else {
                    min = "" + selectedMinute;
                }

                txt.setText(hour + ":" + min);
            }
        }, hour, minute, true);

        mTimePicker.show();
    }

    /**
     * Opens a date picker that starts on today and blocks past days, then writes the pick as
     * yyyy-MM-dd into the given field and into date.
     */
    public void clickToSelectDate(final TextView set_date) {

        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog dpd = new DatePickerDialog(getActivity(), R.style.DatePickerDialogStyle,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {


                        String str_day;
                        if (day < 10) {
                            str_day = "0" + day;
                        } else {
                            str_day = "" + day;
                        }

                        // DatePicker months are zero-based, so 1 is added before padding. Example:
                        // month index 2 and day 7 give "03" and "07".
                        month = month + 1;

                        String month1;
                        if (month < 10) {
                            month1 = "0" + month;
                        } else {
                            month1 = "" + month;
                        }

                        date = year + "-" + month1 + "-" + str_day;
                        set_date.setText(date);

                    }
                }, mYear, mMonth, mDay);
        // The minimum is set one second before now so that today stays selectable while earlier
        // days are disabled.
        dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dpd.show();


    }

    /**
     * Same picker and format as clickToSelectDate, but after writing the date it also sets the
     * two-day warning that onClick checks before submitting.
     */
    public void clickToSelectDateRevice(final TextView set_date) {

        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog dpd = new DatePickerDialog(getActivity(), R.style.DatePickerDialogStyle,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {


                        String str_day;
                        if (day < 10) {
                            str_day = "0" + day;
                        } else {
                            str_day = "" + day;
                        }

                        month = month + 1;

                        String month1;
                        if (month < 10) {
                            month1 = "0" + month;
                        } else {
                            month1 = "" + month;
                        }

                        date = year + "-" + month1 + "-" + str_day;
                        set_date.setText(date);


                        // Warn when the chosen date is less than two days ahead
                        try {
                            // The threshold is now plus two days, keeping the current time of day,
                            // while the picked date parses to midnight. So today, tomorrow and the
                            // day after all fall before it and show the warning, while three days
                            // ahead clears it.
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.DATE, 2);
                            Date add2days = cal.getTime();

                            // The pattern matches the yyyy-MM-dd string built above, and
                            // Locale.ENGLISH keeps digit parsing independent of the device locale.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            Date pickedDate = dateFormat.parse(date);
                            if (pickedDate.before(add2days)) {
                                txt_five_min_warning.setVisibility(View.VISIBLE);
                            } else {
                                txt_five_min_warning.setVisibility(View.GONE);
                            }
                        } catch (ParseException e) {
                            // If parsing fails, the warning keeps its previous visibility.
                            e.printStackTrace();
                        }


                    }
                }, mYear, mMonth, mDay);
        dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dpd.show();


    }

    /**
     * Latest picker result; it is cleared and refilled on each result, and the code reads only the
     * first entry as the chosen file.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * Backing list for the reference-file rows; entries with an empty path are blank slots and are
     * skipped at submit.
     */
    ArrayList<UploadquestionModel> uploadreferencefilelist = new ArrayList<>();
    UploadquestionModel uploadbasepapermodel = new UploadquestionModel();

    /**
     * Comma-joined texts of the checked minor-adjustment boxes, rebuilt on every submit.
     */
    String choose_item = "";



    /**
     * Static copies of the submitted values; clickToSubmit clears all of them before refilling, so
     * fields from an option chosen in an earlier submission do not carry over.
     */
    public static String userid = "";
    public static String assigned_id = "";
    public static String revision_id = "";
    public static String suitable_option = "";
    public static String discuss_consultant_about_work = "";
    public static String schedule_date = "";
    public static String schedule_time = "";
    public static String detailed_message = "";

    public static String need_minor_adjustment = "";
    public static String detailed_message2 = "";

    public static String major_issue_work = "";
    public static String schedule_date_major_issue = "";
    public static String schedule_time_major_issue = "";
    public static String detailed_message3 = "";

    public static String need_additional_work = "";
    public static String detailed_message4 = "";
    public static String deadline_revised_work = "";
    /**
     * Files attached to the request; these are set only on the consultant detailed-message branch
     * and are null otherwise.
     */
    public static File[] req_revision_file;
    /**
     * Collects file URIs and checkbox texts, validates the option and deadline, fills
     * RequestParams and the static mirrors from the panel of the checked option, then posts them.
     * The result comes back through the success and failure callbacks.
     */
    public void clickToSubmit() throws JSONException, FileNotFoundException{


        ArrayList<Uri> fileUris = new ArrayList<Uri>();

        // Rows with an empty path are blank placeholders and are left out, so fileUris holds only
        // real picks.
        for (int i = 0; i < uploadreferencefilelist.size(); i++) {
            if (!uploadreferencefilelist.get(i).path.equals("")) {
                fileUris.add(Uri.parse(uploadreferencefilelist.get(i).path));
            }
        }

        choose_item = "";
        try {
            if (chk1.isChecked()) {
                // Each checked box adds a leading comma, and substring(1) drops the first one.
                // Example: boxes 1 and 3 checked give "A,C".
                choose_item = choose_item + "," + chk1.getText().toString();
            }
            if (chk2.isChecked()) {
                choose_item = choose_item + "," + chk2.getText().toString();
            }
            if (chk3.isChecked()) {
                choose_item = choose_item + "," + chk3.getText().toString();
            }
            // With no box checked the string is empty, substring(1) throws, the exception is
            // logged, and choose_item stays "".
            choose_item = choose_item.substring(1);
        } catch (Exception e) {
            Log.e("Exception", "clickToSubmit: " + e);
        }

        if(rdGroup.getCheckedRadioButtonId()==-1){
            Toast.makeText(Request_for_revision.this,"Please select suitable option",Toast.LENGTH_SHORT).show();
        }else if(main_start_date.getText().toString().equals("")){
            Toast.makeText(Request_for_revision.this,"Please enter revised work date",Toast.LENGTH_SHORT).show();
        }else{
            // The validation above guarantees a checked id, so rb is non-null here.
            int selectedId = rdGroup.getCheckedRadioButtonId();
            RadioButton rb = findViewById(selectedId);
            String  rd_btn_txt = rb.getText().toString();
            RequestParams requestParams = new RequestParams();

            // Clearing every mirror first means only the fields of the current branch hold values
            // after this call.
            userid = "";
            assigned_id = "";
            revision_id = "";
            suitable_option = "";
            discuss_consultant_about_work = "";
            schedule_date = "";
            schedule_time = "";
            detailed_message = "";
            need_minor_adjustment = "";
            detailed_message2 = "";
            major_issue_work = "";
            schedule_date_major_issue = "";
            schedule_time_major_issue = "";
            detailed_message3 = "";
            need_additional_work = "";
            detailed_message4 = "";
            deadline_revised_work = "";
            req_revision_file = null;


            userid = Utils.getUserID(Request_for_revision.this);
            requestParams.put("userid", Utils.getUserID(Request_for_revision.this));
            // The assignment and revision ids come from the launching intent extras; a missing
            // extra yields null.
            assigned_id = getIntent().getStringExtra("assign_id");
            requestParams.put("assigned_id", getIntent().getStringExtra("assign_id"));
            revision_id = getIntent().getStringExtra("revision_id");
            requestParams.put("revision_id", getIntent().getStringExtra("revision_id"));
            suitable_option = rd_btn_txt;
            requestParams.put("suitable_option", rd_btn_txt);





            // The branch is chosen by the checked button's id, and each branch sends only the keys
            // of its own panel.
            if(rb.getId()==R.id.consultant){

                discuss_consultant_about_work = first_btn_spinner.getSelectedItem().toString();
                requestParams.put("discuss_consultant_about_work", first_btn_spinner.getSelectedItem().toString());
                // Matched case-insensitively against the item text, so the date and time are sent
                // only for the scheduling choice.
                if(first_btn_spinner.getSelectedItem().toString().equalsIgnoreCase("Schedule a call")){

                    schedule_date = start_date.getText().toString();
                    requestParams.put("schedule_date", start_date.getText().toString());
                    schedule_time = end_time.getText().toString();
                    requestParams.put("schedule_time", end_time.getText().toString());

                }
                // This comparison is case-sensitive, unlike the scheduling check above.
                if(first_btn_spinner.getSelectedItem().toString().equals("i will write a detailed message")){
                    detailed_message = first_detail_message.getText().toString();
                    requestParams.put("detailed_message", first_detail_message.getText().toString());
                    // Files are attached only with the "detailed message" choice. fileUris holds
                    // just the non-empty slots.
                    req_revision_file = Utils.changeToFile(Request_for_revision.this,fileUris);
                    requestParams.put("req_revision_file[]", Utils.changeToFile(this,fileUris));

                }

            }else if(rb.getId()==R.id.minor){
                need_minor_adjustment = choose_item;
                // The whole comma-joined string is sent as a single value under the array-style
                // key.
                requestParams.put("need_minor_adjustment[]", choose_item);
                detailed_message2 = second_detail_message.getText().toString();
                requestParams.put("detailed_message2", second_detail_message.getText().toString());
            }else if(rb.getId()==R.id.major){
                major_issue_work = third_btn_spinner.getSelectedItem().toString();
                requestParams.put("major_issue_work", third_btn_spinner.getSelectedItem().toString());

                // The schedule fields are sent only when the selected text equals one of these two
                // strings exactly; any other major-issue choice sends just the issue and message.
                if (third_btn_spinner.getSelectedItem().toString().equals("I think the consultant missed the essence of this work and hence I need to explain him/her on the same. Schedule a call for discussion.")||
                            third_btn_spinner.getSelectedItem().toString().equals("I need someone to explain to me on a lot of points of this work. Schedule a call for discussion")){


                    schedule_date_major_issue = third_start_date.getText().toString();
                    requestParams.put("schedule_date_major_issue", third_start_date.getText().toString());
                    schedule_time_major_issue = third_end_time.getText().toString();
                    requestParams.put("schedule_time_major_issue", third_end_time.getText().toString());

                }
                // The detailed message is sent for every major-issue choice, whether or not a call
                // is scheduled.
                detailed_message3 = third_detail_message.getText().toString();
                requestParams.put("detailed_message3", third_detail_message.getText().toString());
                }
                else if(rb.getId()==R.id.additional_work){
                need_additional_work = fourth_btn_spinner.getSelectedItem().toString();
                requestParams.put("need_additional_work", fourth_btn_spinner.getSelectedItem().toString());
                detailed_message4 = fourth_detail_message.getText().toString();
                requestParams.put("detailed_message4", fourth_detail_message.getText().toString());
            }

            // The deadline is added for every option, after the branch-specific fields.
            deadline_revised_work = main_start_date.getText().toString();
            requestParams.put("deadline_revised_work", main_start_date.getText().toString());
            Log.e("Param -> ", requestParams.toString());

            ApiManager.manager.serviceCallToSubmitMilestoneRequestRevision(Request_for_revision.this, requestParams, new ApiManager.SuccessBlock() {
                @Override
                public void success(String msg_res) {
                    Log.e("Success", msg_res);
                    // Success closes the screen; failure keeps it open with all inputs intact so
                    // the user can retry.
                    finish();
                }

                @Override
                public void failure(String msg_converted) {
                    Log.e("Failur", msg_converted);
                    Toast.makeText(Request_for_revision.this,"Failed",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    //------------- File picker field ---------------------




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 is the single-file picker opened by questionfileadd; its first returned file
        // becomes the model for a row.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                data.getData();
                mediaFiles.clear();
                mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
                uploadbasepapermodel = new UploadquestionModel();
                // Reads index 0, so this assumes the picker returned at least one file.
                uploadbasepapermodel.path = mediaFiles.get(0).getPath();
                uploadbasepapermodel.name = mediaFiles.get(0).getName();
                // If the only slot is still the empty placeholder, the list becomes this one file.
                // Otherwise the row recorded in questionfileadd is overwritten.
                if (uploadreferencefilelist.size() == 1 && uploadreferencefilelist.get(0).path.equals("")) {
                    uploadreferencefilelist.clear();
                    uploadreferencefilelist.add(uploadbasepapermodel);
                } else {
                    // position is the row recorded by the last questionfileadd call, so the file
                    // lands in the slot the user tapped.
                    uploadreferencefilelist.set(position, uploadbasepapermodel);
                }
                upload_file_adpter.addAll(uploadreferencefilelist,1);
            }
        } else {
            // Codes 1 to 3 only refresh mediaFiles; they do not touch the row list or the adapter.
            switch (requestCode) {
                case REQUEST_CODE_FILE:
                    if (resultCode == RESULT_OK) {
                        mediaFiles.clear();
                        mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    if (resultCode == RESULT_OK) {
                        mediaFiles.clear();
                        mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));

                    }
                    break;
                case REQUEST_CODE_GALLERY:
                    if (resultCode == RESULT_OK) {
                        mediaFiles.clear();
                        mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));

                    }
                    break;
            }
        }
    }


    /**
     * URIs of the current mediaFiles paths, rebuilt by updateFileName.
     */
    ArrayList<Uri> revison_img_uri = new ArrayList<>();

    /**
     * Joins the names in mediaFiles with ", " into txt_file_name and rebuilds revison_img_uri from
     * their paths. Example: names a and b give "a, b".
     */
    public void updateFileName() {
        revison_img_uri.clear();
        for (int i = 0; i < mediaFiles.size(); i++) {
            String name = mediaFiles.get(i).getName();
            // The first name replaces any old text, and each later name is appended to what is
            // already shown.
            if (i == 0) {
                txt_file_name.setText(name);
            } else {
                txt_file_name.setText(txt_file_name.getText() + ", " + name);
            }
            revison_img_uri.add(Uri.parse(mediaFiles.get(i).getPath()));
            Log.e("Name : ", name);
            Log.e("Path : ", mediaFiles.get(i).getPath());
            Log.e("URI : ", String.valueOf(Uri.parse(mediaFiles.get(i).getPath())));
        }
    }
}
