/*
 * Collects a corrections-work request (a research topic, one synopsis file, base paper files,
 * supervisor comment files and a free-text comment), checks it and posts it as a multipart form
 * through ApiManager. Base papers and supervisor comments each live in a list of rows shown by its
 * own Uploadquestionnaireadapter; rows start with one blank slot, the add buttons append up to 10,
 * and removeFilePath deletes or blanks rows. Picking a row's file is split across two calls:
 * questionfileadd stores the row position and list type in fields, and onActivityResult reads them
 * back for request code 10, so questionfileadd must run first. On success the screen sends a
 * broadcast and closes.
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
import hash.com.app.rc_project.utils.Utils;
import hash.com.app.rc_project.utils.ViewDialog;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class CorrectionsWork extends AppCompatActivity implements View.OnClickListener {

    /**
     * Views bound in registerIds; none can be used before onCreate has called setContentView.
     */
    Button upload_data_btn1, upload_questions_btn, upload_data_sheets_btn, submit_btn;
    RecyclerView rc_user_datails, rc_upload_questionnaire, rc_upload_data_sheets;
    InterPretationUserDetailAdpter user_adpter;
    Uploadquestionnaireadapter uploaddatasheetsadapter, uploadquestionnaireadapter;
    /**
     * Holds the single row for the user details list, built once in setDetailRecyclerView.
     */
    ArrayList<UserDetails> userDetails = new ArrayList<>();

    /**
     * Base paper rows, list type 0, sent as document_corrected[]; a row whose path is empty is an
     * unfilled slot.
     */
    ArrayList<UploadquestionModel> uploadquestionslist = new ArrayList<>();
    /**
     * Supervisor comment rows, list type 1, sent as superviser_comments[]; same empty-path rule as
     * the base paper list.
     */
    ArrayList<UploadquestionModel> uploaddatasheetslist = new ArrayList<>();
    /**
     * Holds the latest row written into uploadquestionslist; a new instance is made on each write,
     * so rows already in the list never share one object.
     */
    UploadquestionModel uploadquestionModel = new UploadquestionModel();
    /**
     * Same role as uploadquestionModel, for uploaddatasheetslist.
     */
    UploadquestionModel uploadquestionModel1 = new UploadquestionModel();
    EditText researchEditTxt, commentTxt;
    ImageView title_logo;
    /**
     * Row position and list type saved by questionfileadd or removeFilePath; onActivityResult
     * reads them for request code 10 to choose the list and the row.
     */
    int type, position;
    TextView upload_data_txt1;
    /**
     * Replaced by a fresh list at each picker launch and refilled from the result; only index 0 is
     * read, since each picker allows one file.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corrections_work);

        // Must follow setContentView, because registerIds looks up views in the inflated layout.
        registerIds();
        //check for crash
        Utils.crashLytics(CorrectionsWork.this);
    }

    public void back_btn(View view) {
        finish();
    }

    void registerIds() {
        title_logo = findViewById(R.id.title);
        // Loads the header logo from the "logo_url" intent extra.
        Glide.with(this)
                .load(getIntent().getStringExtra("logo_url"))
                .into(title_logo);
        rc_user_datails = findViewById(R.id.rc_user_datails_technical_paper);
        upload_data_btn1 = findViewById(R.id.upload_data_btn1);
        upload_data_txt1 = findViewById(R.id.upload_data_txt1);
        upload_questions_btn = findViewById(R.id.upload_questions_btn);
        rc_upload_questionnaire = findViewById(R.id.rc_upload_questionnaire);
        upload_data_sheets_btn = findViewById(R.id.upload_data_sheets_btn);
        rc_upload_data_sheets = findViewById(R.id.rc_upload_data_sheets);
        submit_btn = findViewById(R.id.submitBtn);
        researchEditTxt = findViewById(R.id.researchEditTxt);
        commentTxt = findViewById(R.id.commentTxt);


        upload_data_btn1.setOnClickListener(this);
        upload_questions_btn.setOnClickListener(this);
        upload_data_sheets_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        // Called last, because it needs the three RecyclerViews bound above.
        setDetailRecyclerView();
    }

    @SuppressLint("WrongConstant")
    public void setDetailRecyclerView() {
        UserInfomodel model = Prefrence.getUserInfo(CorrectionsWork.this);
        // One row: name, email and mobile from the stored user info, plus the "sales" and
        // "word_count" intent extras.
        userDetails.add(new UserDetails(model.name, model.student_email, model.official_mobile, getIntent().getStringExtra("sales"), getIntent().getStringExtra("word_count")));
        user_adpter = new InterPretationUserDetailAdpter(this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);

        uploadquestionnaireadapter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager documentLayoutManager = new LinearLayoutManager(this);
        documentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_questionnaire.setLayoutManager(documentLayoutManager);
        rc_upload_questionnaire.setAdapter(uploadquestionnaireadapter);
        // Starts with one blank row so a file slot shows before any add tap; tag 0 matches the
        // type used for this list elsewhere.
        uploadquestionslist.add(new UploadquestionModel());
        uploadquestionnaireadapter.addAll(uploadquestionslist,0);


        uploaddatasheetsadapter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager supervisorCommentLayoutManager = new LinearLayoutManager(this);
        supervisorCommentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_data_sheets.setLayoutManager(supervisorCommentLayoutManager);
        // Same setup for supervisor comments, with tag 1 to match type 1 in removeFilePath and
        // onActivityResult.
        uploaddatasheetslist.add(new UploadquestionModel());
        rc_upload_data_sheets.setAdapter(uploaddatasheetsadapter);
        uploaddatasheetsadapter.addAll(uploaddatasheetslist,1);
    }

    /**
     * Builds URI lists from filled rows, runs the checks, then posts the form with pid as
     * service_id; a failed check shows a toast and nothing is sent.
     */
    public void clickToSubmitButton(String pid) {
        ArrayList<Uri> baseFiles = new ArrayList<>();
        ArrayList<Uri> supervisorCommentFiles = new ArrayList<>();

        if (!uploadquestionslist.isEmpty()) {
            for (int i = 0; i < uploadquestionslist.size(); i++) {
                // Blank slots are skipped, so a list holding only blank rows gives an empty URI
                // list.
                if (!uploadquestionslist.get(i).path.equals("")) {
                    baseFiles.add(Uri.parse(uploadquestionslist.get(i).path));
                }
            }
        }

        if (!uploaddatasheetslist.isEmpty()) {
            for (int i = 0; i < uploaddatasheetslist.size(); i++) {
                if (!uploaddatasheetslist.get(i).path.equals("")) {
                    supervisorCommentFiles.add(Uri.parse(uploaddatasheetslist.get(i).path));
                }
            }
        }


        // Checks run in a fixed order and only the first failing one shows; e.g. topic and
        // synopsis set but every base row blank gives "Select Base Papers".
        if (researchEditTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter topic of research", Toast.LENGTH_LONG).show();
        } else if (upload_data_txt1.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please select synopsis of the study", Toast.LENGTH_LONG).show();
        } else if (baseFiles.size() <= 0) {
            Toast.makeText(CorrectionsWork.this, "Select Base Papers", Toast.LENGTH_SHORT).show();
        } else if (supervisorCommentFiles.size() <= 0) {
            Toast.makeText(CorrectionsWork.this, "Select Superviser Comments", Toast.LENGTH_SHORT).show();
        } else if (commentTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter any specific comment", Toast.LENGTH_LONG).show();
        } else {

            RequestParams params = new RequestParams();
            params.put("service_id", pid);
            params.put("topic_of_research", researchEditTxt.getText().toString());
            // Converting paths to files can throw FileNotFoundException; the method then returns
            // before the API call, so no part of the form is sent.
            try {
                params.put("synopsis_of_the_study", Utils.changeToSingleFile(this, upload_data_txt1.getText().toString()));
                // The "[]" suffix names an array field; each file in the list becomes one value
                // under it.
                params.put("document_corrected" + "[]", Utils.changeToFile(this, baseFiles));
                params.put("superviser_comments" + "[]", Utils.changeToFile(this, supervisorCommentFiles));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("specific_comments", commentTxt.getText().toString());
            ApiManager.manager.serviCalltoSubmitForm(CorrectionsWork.this, ApiManager.CORRECTIONS_WORK_PROCESS, params, new ApiManager.SuccessBlock() {
                @Override
                public void success(String message) {
                    // On success, sends the Constant.SENDBRODCAST action to any registered
                    // receiver and then closes this screen.
                    Intent in = new Intent();
                    in.setAction(Constant.SENDBRODCAST);
                    CorrectionsWork.this.sendBroadcast(in);
                    CorrectionsWork.this.finish();
                }

                @Override
                public void failure(String message) {
                    // On failure the screen stays open with all inputs kept, so the user can
                    // submit again.
                    Utils.displayToast(CorrectionsWork.this, "Check Your Network");

                }
            });
        }
    }

    /**
     * Saves position and type before launching the picker, because the result arrives later in
     * onActivityResult under request code 10 and needs them to place the file.
     */
    public void questionfileadd(int position, int type) {
        this.type = type;
        this.position = position;
        Intent intent = new Intent(CorrectionsWork.this, FilePickerActivity.class);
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
     * Keeps each list non-empty: with more than one row the row at position is removed, and a lone
     * row is replaced by a blank one. E.g. three rows and position 1 leave two rows; one row
     * leaves a single blank slot.
     */
    public void removeFilePath(int position, int type) {
        this.type = type;
        this.position = position;
        // Type 0 is the base paper list and type 1 the supervisor comment list; any other value
        // changes nothing.
        if (type == 0) {
            if (uploadquestionslist.size() > 1) {
                uploadquestionslist.remove(this.position);
                uploadquestionnaireadapter.addAll(uploadquestionslist,0);
            }else{
                uploadquestionModel = new UploadquestionModel();
                uploadquestionModel.path = "";
                uploadquestionModel.name = "";
                uploadquestionslist.set(this.position, uploadquestionModel);
                uploadquestionnaireadapter.addAll(uploadquestionslist,0);
            }
        } else if (type == 1) {
            if (uploaddatasheetslist.size() > 1) {
                uploaddatasheetslist.remove(this.position);
                uploaddatasheetsadapter.addAll(uploaddatasheetslist,1);
            }else{
                uploadquestionModel1 = new UploadquestionModel();
                uploadquestionModel1.path = "";
                uploadquestionModel1.name = "";
                uploaddatasheetslist.set(this.position, uploadquestionModel1);
                uploaddatasheetsadapter.addAll(uploaddatasheetslist,1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The synopsis picker uses request code 100 so its result goes to the synopsis text,
            // not into a row list.
            case R.id.upload_data_btn1:
                Intent intent = new Intent(CorrectionsWork.this, FilePickerActivity.class);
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

            case R.id.upload_questions_btn:
                // Caps the list at 10 rows; at 10, a tap does nothing.
                if (uploadquestionslist.size() < 10) {
                    uploadquestionslist.add(new UploadquestionModel());
                    uploadquestionnaireadapter.addAll(uploadquestionslist,0);
                    uploadquestionnaireadapter.notifyDataSetChanged();
                }
                break;
            case R.id.upload_data_sheets_btn:
                if (uploaddatasheetslist.size() < 10) {
                    uploaddatasheetslist.add(new UploadquestionModel());
                    uploaddatasheetsadapter.addAll(uploaddatasheetslist,1);
                    uploaddatasheetsadapter.notifyDataSetChanged();
                }
                break;
            case R.id.submitBtn:
                // Submits only when connected, passing the "project_id" intent extra as pid.
                if (Utils.isInternetConnected(this)) {
                    clickToSubmitButton(getIntent().getStringExtra("project_id"));
                } else {
                    ViewDialog.viewDialog.showDialog(this, getString(R.string.no_internet_msg));
                }
                break;

            default:
                break;
        }

    }

    // 100: synopsis file, 10: file for a row of the list selected by type
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code must be RESULT_OK; a cancelled pick leaves the current synopsis path as it
        // was.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mediaFiles.clear();
            // The picker returns its picks under MEDIA_FILES; with max selection 1, index 0 is the
            // chosen file.
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            upload_data_txt1.setText(mediaFiles.get(0).getPath());
        } else if (requestCode == 10 && resultCode == RESULT_OK && type == 0){
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            uploadquestionModel = new UploadquestionModel();
            uploadquestionModel.path = mediaFiles.get(0).getPath();
            uploadquestionModel.name = mediaFiles.get(0).getName();
            // If the list holds only the blank placeholder, the pick replaces it. Otherwise the
            // pick replaces the row at the recorded position.
            if (uploadquestionslist.size() == 1 && uploadquestionslist.get(0).path.equals("")){
                uploadquestionslist.clear();
                uploadquestionslist.add(uploadquestionModel);
            }else{
                // E.g. rows [a, blank] with position 1 become [a, picked].
                uploadquestionslist.set(position, uploadquestionModel);
            }

            uploadquestionnaireadapter.addAll(uploadquestionslist,0);

        }else if (requestCode == 10 && resultCode == RESULT_OK && type == 1) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            uploadquestionModel1 = new UploadquestionModel();
            uploadquestionModel1.path = mediaFiles.get(0).getPath();
            uploadquestionModel1.name = mediaFiles.get(0).getName();
            if (uploaddatasheetslist.size() == 1 && uploaddatasheetslist.get(0).path.equals("")){
                uploaddatasheetslist.clear();
                uploaddatasheetslist.add(uploadquestionModel1);
            }else{
                uploaddatasheetslist.set(position, uploadquestionModel1);
            }

            // Hands the updated list to the adapter with tag 1 so the supervisor comment rows show
            // the new file.
            uploaddatasheetsadapter.addAll(uploaddatasheetslist,1);

        }
    }
}
