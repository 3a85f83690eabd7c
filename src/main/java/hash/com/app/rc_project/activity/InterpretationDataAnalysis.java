/*
 * Collects a data-analysis request form, lets the user attach files in four lists plus one
 * optional synopsis file, and posts everything through ApiManager. init wires the views, shows one
 * user-details row built from saved user info and intent extras, and seeds each of the four file
 * lists with one empty row tied to an adapter type code from 0 to 3. Row picks go through
 * questionfileadd, which stores position and type in fields that onActivityResult reads back when
 * the picker returns with request code 10. Submission checks required fields in a fixed order,
 * converts the lists to files, and on success broadcasts Constant.SENDBRODCAST and closes.
 */
package hash.com.app.rc_project.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.loopj.android.http.RequestParams;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Apiamanager.Prefrence;
import hash.com.app.rc_project.Model_class.UploadquestionModel;
import hash.com.app.rc_project.Model_class.UserDetails;
import hash.com.app.rc_project.Model_class.UserInfomodel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.adpter.InterPretationUserDetailAdpter;
import hash.com.app.rc_project.adpter.Uploadquestionnaireadapter;
import hash.com.app.rc_project.utils.Constant;
import hash.com.app.rc_project.utils.UtilityForDashboard;
import hash.com.app.rc_project.utils.Utils;
import hash.com.app.rc_project.utils.ViewDialog;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * The activity is its own click listener for the submit, synopsis and four add-row buttons, and it
 * holds the pick state that ties a returned file to a list row.
 */
public class InterpretationDataAnalysis extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rc_user_datails_data_analysis, rc_upload_questionnaire, rc_upload_data_sheets, rc_uploadoutput_files, rc_any_other_relevant_files;
    Button btn_Submit_data_analysis, upload_questions_btn, upload_data_sheets_btn, upload_output_files_btn, any_other_relevant_files_btn;

    ImageView title_logo;
    TextView synopsis_study_btn_data_analysis, synopsis_img_path;

    /**
     * Holds exactly one entry, added in init, for the user-details list.
     */
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    InterPretationUserDetailAdpter user_adpter;
    /**
     * All four adapters share one class and are told apart by the type code passed with every
     * addAll: 0 questionnaire, 1 data sheets, 2 output files, 3 other relevant files.
     */
    Uploadquestionnaireadapter uploadquestionnaireadapter, uploadDataSheetsadapter, uploadOutputFilesadapter, otherRelaventFileadapter;
    /**
     * Each list backs one adapter and starts with one empty row. The add buttons cap it at 10
     * rows, and removeFilePath never lets it drop below one.
     */
    ArrayList<UploadquestionModel> uploadquestionslist = new ArrayList<>();
    ArrayList<UploadquestionModel> uploaddatasheetslist = new ArrayList<>();
    ArrayList<UploadquestionModel> uploadoutputfilelist = new ArrayList<>();
    ArrayList<UploadquestionModel> otherrelaventfilelist = new ArrayList<>();
    /**
     * Scratch models, one per list. Each is rebuilt as a new instance before it is set or added,
     * so no two rows share an object.
     */
    UploadquestionModel uploadquestionModel = new UploadquestionModel(), uploadquestionModel1 = new UploadquestionModel(), uploadquestionModel2 = new UploadquestionModel(), uploadquestionModel3 = new UploadquestionModel();
    /**
     * Reassigned to a fresh list each time a picker is launched and refilled from the picker
     * result; only its first element is read.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();

    EditText
            topic_of_research,
            objective_of_study,
            sfwr_used_for_data_analysis, expected_number_of_tables,
            any_specific_cmts;

    UtilityForDashboard utilityForDashboard;
    /**
     * Row index and list type of the pending row pick. questionfileadd and removeFilePath write
     * them, and onActivityResult reads them, so a second pick that starts before the first returns
     * overwrites them.
     */
    int position, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interpretation_data_analysis);
        // init must run after setContentView, because every findViewById in it reads the inflated
        // layout.
        init();//intialize all values

        Utils.crashLytics(InterpretationDataAnalysis.this);
    }

    /**
     * Finishes without saving, so nothing entered in the form is kept.
     */
    public void back_btn(View view) {
        finish();
    }

    /**
     * Binds the views, loads the logo from the logo_url extra, builds the user-details row and the
     * four file lists, and registers the click listeners last.
     */
    @SuppressLint("WrongConstant")
    public void init() {
        title_logo = findViewById(R.id.title);
        Glide.with(this)
                .load(getIntent().getStringExtra("logo_url"))
                .into(title_logo);
        upload_questions_btn = findViewById(R.id.upload_questions_btn);
        upload_data_sheets_btn = findViewById(R.id.upload_data_sheets_btn);
        upload_output_files_btn = findViewById(R.id.upload_output_files_btn);
        any_other_relevant_files_btn = findViewById(R.id.any_other_relevant_files_btn);
        synopsis_study_btn_data_analysis = findViewById(R.id.synopsis_study_btn_data_analysis);
        synopsis_img_path = findViewById(R.id.synopsis_img_path);
        btn_Submit_data_analysis = findViewById(R.id.btn_submit_data_analysis);
        btn_Submit_data_analysis.setOnClickListener(this);
        rc_user_datails_data_analysis = findViewById(R.id.rc_user_datails_data_analysis);
        rc_upload_questionnaire = findViewById(R.id.rc_upload_questionnaire);
        rc_upload_data_sheets = findViewById(R.id.rc_upload_data_sheets);
        rc_uploadoutput_files = findViewById(R.id.rc_uploadoutput_files);
        rc_any_other_relevant_files = findViewById(R.id.rc_any_other_relevant_files);
        topic_of_research = findViewById(R.id.edt_topic_data_analysis);
        objective_of_study = findViewById(R.id.edt_study_data_analysis);
        sfwr_used_for_data_analysis = findViewById(R.id.edt_software_used_data_analysis);
        expected_number_of_tables = findViewById(R.id.edt_expected_number_of_table_data_analysis);
        // Any exception here is swallowed. A missing expected-words view, where findViewById
        // returns null, leaves the rest of the form usable. The word_count extra is also passed
        // into the user-details row below.
        try {
            EditText expected_words = findViewById(R.id.expectedTxt_data_analysis);
            expected_words.setText(getIntent().getStringExtra("word_count"));
        } catch (Exception e) {

        }

        any_specific_cmts = findViewById(R.id.edt_comments_data_analysis);
        UserInfomodel userInfomodel = Prefrence.getUserInfo(InterpretationDataAnalysis.this);
        // UserDetails takes name, email and mobile, then the sales and word_count extras. An
        // absent extra arrives as null.
        userDetails.add(new UserDetails(userInfomodel.name, userInfomodel.student_email, userInfomodel.official_mobile, getIntent().getStringExtra("sales"), getIntent().getStringExtra("word_count")));//userdetails
        user_adpter = new InterPretationUserDetailAdpter(InterpretationDataAnalysis.this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails_data_analysis.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails_data_analysis.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);

        uploadquestionnaireadapter = new Uploadquestionnaireadapter(InterpretationDataAnalysis.this);
        LinearLayoutManager questionnaireLayoutManager = new LinearLayoutManager(this);//upload_questionnaire_adpter
        questionnaireLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_questionnaire.setLayoutManager(questionnaireLayoutManager);
        rc_upload_questionnaire.setAdapter(uploadquestionnaireadapter);
        // Seeding one empty row gives the user a slot to pick into. The 0 passed with addAll tells
        // the adapter which list it serves.
        uploadquestionslist.add(new UploadquestionModel());
        uploadquestionnaireadapter.addAll(uploadquestionslist, 0);

        // Same setup as the questionnaire list. The data sheets, output files and other relevant
        // files lists follow with types 1, 2 and 3.
        uploadDataSheetsadapter = new Uploadquestionnaireadapter(InterpretationDataAnalysis.this);
        LinearLayoutManager dataSheetLayoutManager = new LinearLayoutManager(this);
        dataSheetLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_data_sheets.setLayoutManager(dataSheetLayoutManager);
        uploaddatasheetslist.add(new UploadquestionModel());
        rc_upload_data_sheets.setAdapter(uploadDataSheetsadapter);
        uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);


        uploadOutputFilesadapter = new Uploadquestionnaireadapter(InterpretationDataAnalysis.this);
        LinearLayoutManager outputFileLayoutManager = new LinearLayoutManager(this);
        outputFileLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_uploadoutput_files.setLayoutManager(outputFileLayoutManager);
        uploadoutputfilelist.add(new UploadquestionModel());
        rc_uploadoutput_files.setAdapter(uploadOutputFilesadapter);
        uploadOutputFilesadapter.addAll(uploadoutputfilelist, 2);

        otherRelaventFileadapter = new Uploadquestionnaireadapter(InterpretationDataAnalysis.this);
        LinearLayoutManager relevantFileLayoutManager = new LinearLayoutManager(this);
        relevantFileLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_any_other_relevant_files.setLayoutManager(relevantFileLayoutManager);
        otherrelaventfilelist.add(new UploadquestionModel());
        rc_any_other_relevant_files.setAdapter(otherRelaventFileadapter);
        otherRelaventFileadapter.addAll(otherrelaventfilelist, 3);

        upload_questions_btn.setOnClickListener(this);
        upload_data_sheets_btn.setOnClickListener(this);
        upload_output_files_btn.setOnClickListener(this);
        any_other_relevant_files_btn.setOnClickListener(this);
        synopsis_study_btn_data_analysis.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.synopsis_study_btn_data_analysis:
                // The synopsis pick uses request code 100, apart from the row-pick code 10, so
                // onActivityResult can route its result to synopsis_img_path.
                Intent intent = new Intent(this, FilePickerActivity.class);
                // Files only, at most one selection, starting from an empty preselection.
                intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                        .setCheckPermission(true)
                        .setShowFiles(true)
                        .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                        .setShowImages(false)
                        .setShowVideos(false)
                        .setMaxSelection(1)
                        .build());
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_submit_data_analysis:
                // The connectivity check runs first. With no connection a dialog is shown and no
                // form checks run.
                if (Utils.isInternetConnected(this)) {
                    serviCalltoSubmitForm(getIntent().getStringExtra("project_id"));
                } else {
                    ViewDialog.viewDialog.showDialog(this, getString(R.string.no_internet_msg));
                }
                break;
            case R.id.upload_questions_btn:
                // This check allows at most 10 rows: at 9 rows a click adds the tenth, and at 10
                // it does nothing. The whole list is handed to the adapter again, which is then
                // told to redraw.
                if (uploadquestionslist.size() < 10) {
                    uploadquestionslist.add(new UploadquestionModel());
                    uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
                    uploadquestionnaireadapter.notifyDataSetChanged();
                }
                break;
            // The same 10-row cap applies to each of the other three lists, each with its own type
            // code.
            case R.id.upload_data_sheets_btn:
                if (uploaddatasheetslist.size() < 10) {
                    uploaddatasheetslist.add(new UploadquestionModel());
                    uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);
                    uploadDataSheetsadapter.notifyDataSetChanged();
                }
                break;
            case R.id.upload_output_files_btn:
                if (uploadoutputfilelist.size() < 10) {
                    uploadoutputfilelist.add(new UploadquestionModel());
                    uploadOutputFilesadapter.addAll(uploadoutputfilelist, 2);
                    uploadOutputFilesadapter.notifyDataSetChanged();
                }
                break;
            case R.id.any_other_relevant_files_btn:
                if (otherrelaventfilelist.size() < 10) {
                    otherrelaventfilelist.add(new UploadquestionModel());
                    otherRelaventFileadapter.addAll(otherrelaventfilelist, 3);
                    otherRelaventFileadapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Checks the form and, only if every check passes, builds request params and posts them. The
     * project_id argument is sent as service_id.
     */
    private void serviCalltoSubmitForm(String project_id) {
        // These Uri lists only count the rows whose path is not empty. The request itself is built
        // from the full model lists further down. For rows [empty, a.pdf, empty] the questionnaire
        // count is 1, which passes the check.
        ArrayList<Uri> uploadQuestionnaire = new ArrayList<>();
        ArrayList<Uri> uploadDatasheets = new ArrayList<>();
        ArrayList<Uri> uploadOutputFiles = new ArrayList<>();
        ArrayList<Uri> otherRelevantFiles = new ArrayList<>();
        for (int i = 0; i < this.uploadquestionslist.size(); i++) {
            if (!this.uploadquestionslist.get(i).path.equals("")) {
                uploadQuestionnaire.add(Uri.parse(this.uploadquestionslist.get(i).path));
            }
        }
        for (int i = 0; i < this.uploaddatasheetslist.size(); i++) {
            if (!this.uploaddatasheetslist.get(i).path.equals("")) {
                uploadDatasheets.add(Uri.parse(this.uploaddatasheetslist.get(i).path));
            }
        }
        for (int i = 0; i < this.uploadoutputfilelist.size(); i++) {
            if (!this.uploadoutputfilelist.get(i).path.equals("")) {
                uploadOutputFiles.add(Uri.parse(this.uploadoutputfilelist.get(i).path));
            }
        }
        for (int i = 0; i < this.otherrelaventfilelist.size(); i++) {
            if (!this.otherrelaventfilelist.get(i).path.equals("")) {
                otherRelevantFiles.add(Uri.parse(this.otherrelaventfilelist.get(i).path));
            }
        }
        // Checks run in this order and stop at the first failure, which shows one toast: topic,
        // objective, software, questionnaire, data sheets, output files, comment. The other
        // relevant files list, the expected number of tables and the synopsis are not required.
        if (topic_of_research.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter topic of research", Toast.LENGTH_LONG).show();
        } else if (objective_of_study.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter objective of study", Toast.LENGTH_LONG).show();
        } else if (sfwr_used_for_data_analysis.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter software use of data analysis", Toast.LENGTH_LONG).show();
        } else if (uploadQuestionnaire.size() <= 0) {
            Toast.makeText(this, "Upload questionnaire ", Toast.LENGTH_SHORT).show();
        } else if (uploadDatasheets.size() <= 0) {
            Toast.makeText(this, "Upload Data sheets ", Toast.LENGTH_SHORT).show();
        } else if (uploadOutputFiles.size() <= 0) {
            Toast.makeText(this, "Upload Output Files ", Toast.LENGTH_SHORT).show();
        } else if (any_specific_cmts.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter comment", Toast.LENGTH_LONG).show();
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("service_id", project_id);
            requestParams.put("topic_of_research", topic_of_research.getText().toString());
            requestParams.put("objectives_of_study", objective_of_study.getText().toString());

            // A FileNotFoundException from any conversion in this block stops the submit after a
            // toast, so no request is sent.
            try {
                // When no synopsis file was picked, synopsis_of_study is sent as an empty string
                // rather than a file.
                if (!synopsis_img_path.getText().toString().trim().equals("")) {
                    requestParams.put("synopsis_of_study", Utils.changeToSingleFile(this, synopsis_img_path.getText().toString()));
                } else {
                    requestParams.put("synopsis_of_study", "");
                }
                requestParams.put("software_used_data_analysis", sfwr_used_for_data_analysis.getText().toString());
                // Each list is turned into files by Utils.changeToFilefirst and sent under an
                // array-style key.
                requestParams.put("upload_questionnaire[]", Utils.changeToFilefirst(this, uploadquestionslist));
                requestParams.put("upload_data_sheets[]", Utils.changeToFilefirst(this, uploaddatasheetslist));
                requestParams.put("upload_output_files[]", Utils.changeToFilefirst(this, uploadoutputfilelist));
                requestParams.put("relevant_files[]", Utils.changeToFilefirst(this, otherrelaventfilelist));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            requestParams.put("expected_number", expected_number_of_tables.getText().toString());
            requestParams.put("specific_comments", any_specific_cmts.getText().toString());
            System.out.println("===========" + requestParams);
            // On success a broadcast with action Constant.SENDBRODCAST goes out before the
            // activity finishes. On failure a toast is shown and the form stays open with its
            // entries, so the user can submit again.
            ApiManager.manager.serviCalltoSubmitForm(this, ApiManager.INTERPRETATION_DATA_ANALYSIS_PROCESS, requestParams, new ApiManager.SuccessBlock() {
                @Override
                public void success(String response) {
                    // The broadcast carries no extras, so receivers can only react to the action.
                    Intent intent = new Intent();
                    intent.setAction(Constant.SENDBRODCAST);
                    sendBroadcast(intent);
                    finish();
                }

                @Override
                public void failure(String response) {
                    Utils.displayToast(InterpretationDataAnalysis.this, "Check Your Connection");
                }
            });
        }

    }

    /**
     * Opens the file picker for one row. Position and type are saved to fields before launch
     * because the result arrives later in onActivityResult with only request code 10 to identify
     * it.
     */
    public void questionfileadd(int position, int type) {
        this.type = type;
        this.position = position;
        Intent intent = new Intent(this, FilePickerActivity.class);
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
     * Clears one row in the list chosen by type, 0 to 3. With more than one row the row at
     * position is removed, so removing position 1 from three rows leaves two. With one row it is
     * replaced by a blank model, so the list never empties. Any other type changes nothing but
     * still overwrites the position and type fields.
     */
    public void removeFilePath(int position, int type) {
        this.type = type;
        this.position = position;
        if (type == 0) {
            if (uploadquestionslist.size() > 1) {
                uploadquestionslist.remove(this.position);
                uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
            } else {
                // Blanking the only row keeps the list at one entry, which the single-blank-row
                // check in onActivityResult relies on.
                uploadquestionModel = new UploadquestionModel();
                uploadquestionModel.path = "";
                uploadquestionModel.name = "";
                uploadquestionslist.set(this.position, uploadquestionModel);
                uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
            }
        } else if (type == 1) {
            // Data sheets follow the same rule: remove when there are several rows, blank the last
            // remaining one.
            if (uploaddatasheetslist.size() > 1) {
                uploaddatasheetslist.remove(this.position);
                uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);
            } else {
                uploadquestionModel1 = new UploadquestionModel();
                uploadquestionModel1.path = "";
                uploadquestionModel1.name = "";
                uploaddatasheetslist.set(this.position, uploadquestionModel1);
                uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);
            }
        } else if (type == 2) {
            // Output files follow the same remove-or-blank rule.
            if (uploadoutputfilelist.size() > 1) {
                uploadoutputfilelist.remove(this.position);
                uploadOutputFilesadapter.addAll(uploadoutputfilelist, 2);
            } else {
                uploadquestionModel2 = new UploadquestionModel();
                uploadquestionModel2.path = "";
                uploadquestionModel2.name = "";
                uploadoutputfilelist.set(this.position, uploadquestionModel2);
                uploadOutputFilesadapter.addAll(uploadoutputfilelist, 2);
            }
        } else if (type == 3) {
            // Other relevant files follow the same remove-or-blank rule.
            if (otherrelaventfilelist.size() > 1) {
                otherrelaventfilelist.remove(this.position);
                otherRelaventFileadapter.addAll(otherrelaventfilelist, 3);
            } else {
                uploadquestionModel3 = new UploadquestionModel();
                uploadquestionModel3.path = "";
                uploadquestionModel3.name = "";
                otherrelaventfilelist.set(this.position, uploadquestionModel3);
                otherRelaventFileadapter.addAll(otherrelaventfilelist, 3);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the synopsis pick. Only the path of the chosen file is shown, and submit
        // later reads it back from that text view.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // mediaFiles is cleared and refilled from the result extra. With a maximum selection
            // of 1, the first element is the chosen file.
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            synopsis_img_path.setText(mediaFiles.get(0).getPath());
        } else if (requestCode == 10 && resultCode == RESULT_OK && type == 0) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            uploadquestionModel = new UploadquestionModel();
            uploadquestionModel.path = mediaFiles.get(0).getPath();
            uploadquestionModel.name = mediaFiles.get(0).getName();
            // A single blank row means nothing has been picked yet in this list, so the list is
            // reset to just the picked file. Otherwise the file replaces the row at the stored
            // position.
            if (uploadquestionslist.size() == 1 && uploadquestionslist.get(0).path.equals("")) {
                uploadquestionslist.clear();
                uploadquestionslist.add(uploadquestionModel);
            } else {
                // Setting at the saved position replaces that row without changing the list
                // length. For three rows and position 2, only the last row changes.
                uploadquestionslist.set(position, uploadquestionModel);
            }
            uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
        } else if (requestCode == 10 && resultCode == RESULT_OK && type == 1) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            uploadquestionModel1 = new UploadquestionModel();
            uploadquestionModel1.path = mediaFiles.get(0).getPath();
            uploadquestionModel1.name = mediaFiles.get(0).getName();
            if (uploaddatasheetslist.size() == 1 && uploaddatasheetslist.get(0).path.equals("")) {
                uploaddatasheetslist.clear();
                uploaddatasheetslist.add(uploadquestionModel1);
            } else {
                uploaddatasheetslist.set(position, uploadquestionModel1);
            }
            uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);
        } else if (requestCode == 10 && resultCode == RESULT_OK && type == 2) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            uploadquestionModel2 = new UploadquestionModel();
            uploadquestionModel2.path = mediaFiles.get(0).getPath();
            uploadquestionModel2.name = mediaFiles.get(0).getName();
            if (uploadoutputfilelist.size() == 1 && uploadoutputfilelist.get(0).path.equals("")) {
                uploadoutputfilelist.clear();
                uploadoutputfilelist.add(uploadquestionModel2);
            } else {
                uploadoutputfilelist.set(position, uploadquestionModel2);
            }
            uploadOutputFilesadapter.addAll(uploadoutputfilelist, 2);
        } else if (requestCode == 10 && resultCode == RESULT_OK && type == 3) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            uploadquestionModel3 = new UploadquestionModel();
            uploadquestionModel3.path = mediaFiles.get(0).getPath();
            uploadquestionModel3.name = mediaFiles.get(0).getName();
            if (otherrelaventfilelist.size() == 1 && otherrelaventfilelist.get(0).path.equals("")) {
                otherrelaventfilelist.clear();
                otherrelaventfilelist.add(uploadquestionModel3);
            } else {
                otherrelaventfilelist.set(position, uploadquestionModel3);
            }
            otherRelaventFileadapter.addAll(otherrelaventfilelist, 3);
        }

    }

}
