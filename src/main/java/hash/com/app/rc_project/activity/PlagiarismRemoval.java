/*
 * Collects a plagiarism-removal request made of a research topic, one plagiarism-report file, up
 * to ten document files and a yes/no choice, and posts them as one form through ApiManager. Setup
 * fills two vertical lists: a one-row user summary built from stored user info and intent extras,
 * and a document list that starts with one blank row. questionfileadd and removeFilePath take a
 * row position and type and store them in fields, because onActivityResult later reads those
 * fields to know which row a picked file belongs to. The report picker uses a separate request
 * code and writes its path into upload_data_txt, which submit reads back. After a successful
 * upload the screen broadcasts Constant.SENDBRODCAST and finishes.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class PlagiarismRemoval extends AppCompatActivity implements View.OnClickListener {
    ImageView title_logo;
    RecyclerView rc_user_datails, rc_upload_questionnaire;
    InterPretationUserDetailAdpter user_adpter;
    Button upload_data_btn, upload_questions_btn, submit_btn;
    TextView upload_data_txt;
    /**
     * Document rows shown by uploadquestionnaireadapter; a row whose path is "" counts as having
     * no file, and onClick caps the list at ten rows.
     */
    ArrayList<UploadquestionModel> uploadquestionslist = new ArrayList<>();
    Uploadquestionnaireadapter uploadquestionnaireadapter;
    /**
     * Row type and index of the pick or removal in progress, written before the picker opens and
     * read when its result arrives, so only one pick can be tracked at a time.
     */
    int type, position;
    /**
     * Holds the most recently built row; each pick or blanking stores a new instance here rather
     * than changing the one already placed in the list.
     */
    UploadquestionModel uploadquestionModel = new UploadquestionModel();
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    EditText topicOfResearchExitTxt;
    RadioGroup referenceRadio;
    /**
     * Replaced by a fresh empty list each time a picker opens, so no earlier choice is
     * preselected, then cleared and refilled from the picker result.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plagiarism_removal);
        registerIds();
        Utils.crashLytics(this);

    }

    public void back_btn(View view)
    {
        finish();
    }

    void registerIds()
    {
        title_logo = (ImageView) findViewById(R.id.title);
        // The header logo is loaded from the "logo_url" intent extra.
        Glide.with(this).load(getIntent().getStringExtra("logo_url")).into(title_logo);
        rc_user_datails = (RecyclerView) findViewById(R.id.rc_user_datails_technical_paper);
        upload_data_btn = (Button) findViewById(R.id.upload_data_btn);
        upload_data_txt = (TextView) findViewById(R.id.upload_data_txt);
        rc_upload_questionnaire = (RecyclerView) findViewById(R.id.rc_upload_questionnaire);
        upload_questions_btn = (Button) findViewById(R.id.upload_questions_btn);
        topicOfResearchExitTxt = findViewById(R.id.topicOfResearchExitTxt);
        referenceRadio = findViewById(R.id.referenceRadio);
        submit_btn = findViewById(R.id.submitBtn);

        upload_data_btn.setOnClickListener(this);
        upload_questions_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // Must run after the lookups above, since it attaches adapters to the RecyclerViews found
        // here.
        setDetailRecyclerView();
    }
    /**
     * Runs the checks in a fixed order and shows only the first failing message: topic, report
     * path, at least one document, then the radio choice. Rows with an empty path are skipped, so
     * rows [file A, blank, file B] yield two Uris.
     */
    public void clicktosubmitbtn(String project_id) {
        ArrayList<Uri> document_path_list = new ArrayList<>();

        for(int i=0;i<uploadquestionslist.size();i++)
        {
            if(!uploadquestionslist.get(i).path.equals(""))
            {
                document_path_list.add(Uri.parse(uploadquestionslist.get(i).path));
            }
        }
        if (topicOfResearchExitTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter topic of research", Toast.LENGTH_LONG).show();
        }else if (upload_data_txt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please select plagiarism report", Toast.LENGTH_LONG).show();
        }else if(document_path_list.size()<=0)
        {
            Toast.makeText(this,"Choose Document",Toast.LENGTH_SHORT).show();
        }else if(referenceRadio.getCheckedRadioButtonId() == -1)
        {
            Toast.makeText(this, "Please select yes no", Toast.LENGTH_LONG).show();
        }else{
            // The checked button is looked up by id, and its visible label is what gets sent as
            // relevant_references.
            RadioButton radioButton = (RadioButton)findViewById(referenceRadio.getCheckedRadioButtonId());

            RequestParams params = new RequestParams();
            params.put("service_id", project_id);
            params.put("topic_of_research", topicOfResearchExitTxt.getText().toString());
            try {
                // A FileNotFoundException from either conversion shows a toast and returns before
                // any request is sent.
                params.put("plagiarism_report", Utils.changeToSingleFile(this,upload_data_txt.getText().toString()));
                // All chosen documents go under the single key upload_document[].
                params.put("upload_document[]", Utils.changeToFile(this,document_path_list));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("relevant_references", radioButton.getText().toString());
            ApiManager.manager.serviCalltoSubmitForm(PlagiarismRemoval.this, ApiManager.PLAGIARISM_REMOVAL_PROCESS, params, new ApiManager.SuccessBlock() {
                @Override
                public void success(String data) {
                    Intent data_intent = new Intent();
                    data_intent.setAction(Constant.SENDBRODCAST);
                    // The broadcast carries only the action, with no extras; anything registered
                    // for Constant.SENDBRODCAST is told that a submission succeeded.
                    sendBroadcast(data_intent);
                    finish();
                }

                @Override
                public void failure(String code) {

                }
            });
        }
    }

    /**
     * Builds a single summary row from the stored user's name, email and mobile plus the "sales"
     * and "word_count" intent extras. It then sets up the document list with one blank row, so the
     * list shows a slot before any file is picked.
     */
    @SuppressLint("WrongConstant")
    public void setDetailRecyclerView() {
        UserInfomodel user = Prefrence.getUserInfo(this);
        userDetails.add(new UserDetails(user.name, user.student_email, user.official_mobile, getIntent().getStringExtra("sales"), getIntent().getStringExtra("word_count")));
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
        uploadquestionslist.add(new UploadquestionModel());
        uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
    }

    /**
     * The picker result carries only the request code, so the row position and type are saved in
     * fields first. The picker is limited to one file, with images and videos hidden.
     */
    public void questionfileadd(int position, int type) {

        this.type = type;
        this.position = position;

        Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setShowFiles(true)
                .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(1)
                .build());

        // Request code 10 sends the result to the document-row branch of onActivityResult.
        startActivityForResult(intent, 10);
    }

    /**
     * Only type 0 is handled. With more than one row the row is deleted, so removing index 1 from
     * [A, B, C] leaves [A, C]; with a single row that row is blanked instead.
     */
    public void removeFilePath(int position, int type) {
        this.type = type;
        this.position = position;

        if(type == 0)
        {
            if(uploadquestionslist.size()>1){
                uploadquestionslist.remove(position);
                uploadquestionnaireadapter.addAll(uploadquestionslist,0);
            }else{
                // keep one empty row instead of an empty list
                uploadquestionModel = new UploadquestionModel();
                uploadquestionModel.path = "";
                uploadquestionModel.name = "";
                uploadquestionslist.set(position,uploadquestionModel);
                uploadquestionnaireadapter.addAll(uploadquestionslist,0);

            }
        }

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the same one-file picker as questionfileadd, but with request code 100, so the
            // result fills the plagiarism report instead of a document row.
            case R.id.upload_data_btn:
                Intent intent1 = new Intent(this, FilePickerActivity.class);
                intent1.putExtra("CONFIGS", new Configurations.Builder()
                        .setCheckPermission(true)
                        .setShowFiles(true)
                        .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                        .setShowImages(false)
                        .setShowVideos(false)
                        .setMaxSelection(1)
                        .build());
                startActivityForResult(intent1, 100);
                break;

            case R.id.submitBtn:

                // Submitting needs a connection; otherwise only the no-internet dialog is shown.
                if (Utils.isInternetConnected(this)) {
                    clicktosubmitbtn(getIntent().getStringExtra("project_id"));
                } else {
                    ViewDialog.viewDialog.showDialog(this, getString(R.string.no_internet_msg));
                }
                break;
            case R.id.upload_questions_btn:
                // Adds a blank row while there are fewer than ten; at ten rows a further click
                // does nothing.
                if(uploadquestionslist.size()<10){
                uploadquestionslist.add(new UploadquestionModel());
                uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
                uploadquestionnaireadapter.notifyDataSetChanged();}
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: plagiarism report, 10: document row
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mediaFiles.clear();
            // The picker returns its selection under "MEDIA_FILES"; with a maximum selection of
            // one, index 0 is the picked file.
            mediaFiles.addAll(data.getParcelableArrayListExtra("MEDIA_FILES"));
            // This text is the report path that clicktosubmitbtn checks and uploads.
            upload_data_txt.setText(mediaFiles.get(0).getPath());
        } else if (requestCode == 10 && resultCode == RESULT_OK && type == 0) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra("MEDIA_FILES"));

            // The branch runs only when the stored type is 0, so the position saved by
            // questionfileadd picks the row to fill.
            uploadquestionModel = new UploadquestionModel();
            uploadquestionModel.path = mediaFiles.get(0).getPath();
            uploadquestionModel.name = mediaFiles.get(0).getName();

            // If the only row is still blank, it is replaced by the new file; otherwise the row at
            // position is overwritten. Example: with rows [blank, blank], a pick for row 1 gives
            // [blank, file].
            if (uploadquestionslist.size() == 1 && uploadquestionslist.get(0).path.equals("")) {
                uploadquestionslist.clear();
                uploadquestionslist.add(uploadquestionModel);
            } else {
                uploadquestionslist.set(position, uploadquestionModel);
            }
            uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
        }

    }
}
