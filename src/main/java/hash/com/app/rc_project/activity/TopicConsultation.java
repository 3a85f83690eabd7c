/*
 * Collects a topic-consultation request with an optional CV and up to ten relevant files, and
 * submits it as one form request. init binds the views, builds a one-row user-details list from
 * stored user info and Intent extras, and seeds the file list with one blank entry using list type
 * 1. File picks come back in onActivityResult: request code 100 sets the CV path, and request code
 * 10 fills the entry whose position and type questionfileadd stored beforehand. On submit,
 * clickToSubmitBtn checks four required fields in order, builds RequestParams and, on success,
 * sends a broadcast and closes the screen.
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

public class TopicConsultation extends AppCompatActivity implements View.OnClickListener {
    EditText topicTxt;
    EditText ideaforresearch;
    EditText edtEducation;
    EditText edtCollectData;
    EditText commentTxt;
    RecyclerView rc_user_datails, rc_upload_file;
    TextView upload_data_txt;
    ImageView title_logo;
    Button upload_data_btn;
    Button upload_file_btn;
    Button submitbtn;
    InterPretationUserDetailAdpter user_adpter;
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    Uploadquestionnaireadapter upload_file_adpter;
    /**
     * Relevant-file entries: one blank entry at start, at most ten through the add button, and
     * never fewer than one after a removal.
     */
    ArrayList<UploadquestionModel> uploadrelevantfilelist = new ArrayList<>();
    /**
     * Replaced with a new object by removeFilePath and onActivityResult before each store into the
     * list.
     */
    UploadquestionModel uploadrelevantfilemodel = new UploadquestionModel();
    /**
     * Replaced by a fresh empty list each time the picker opens and passed as its preselected
     * files, then refilled from the picker result.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * Written by questionfileadd and removeFilePath. For request code 10, onActivityResult uses
     * position as the target entry and acts only when type is 1.
     */
    int position, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_consultation);
        init();
        Utils.crashLytics(this);
    }

    public void back_btn(View view) {
        finish();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        title_logo=(ImageView)findViewById(R.id.title);
        // The header logo URL comes from the logo_url extra, and Glide loads it into the title
        // image.
        Glide.with(this).load(getIntent().getStringExtra("logo_url")).into(title_logo);


        rc_user_datails = (RecyclerView) findViewById(R.id.rc_user_datails);
        rc_upload_file = (RecyclerView) findViewById(R.id.rc_upload_file);
        topicTxt = (EditText) findViewById(R.id.topicTxt);
        ideaforresearch = (EditText) findViewById(R.id.ideaforresearch);
        edtEducation = (EditText) findViewById(R.id.edtEducation);
        edtCollectData = (EditText) findViewById(R.id.edtCollectData);
        commentTxt = (EditText) findViewById(R.id.commentTxt);
        upload_data_txt = (TextView) findViewById(R.id.upload_data_txt);
        upload_file_btn = (Button) findViewById(R.id.upload_file_btn);
        submitbtn = (Button) findViewById(R.id.submitBtn);
        // No cast is needed here, because AppCompatActivity's generic findViewById infers Button
        // from the field type.
        upload_data_btn = findViewById(R.id.upload_data_btn);

        // The stored user's name, email and mobile form the single details row together with the
        // sales and word_count extras.
        UserInfomodel userInfomodel = Prefrence.getUserInfo(this);
        userDetails.add(new UserDetails(userInfomodel.name, userInfomodel.student_email,
                userInfomodel.official_mobile, getIntent().getStringExtra("sales"), getIntent().getStringExtra("word_count")));
        user_adpter = new InterPretationUserDetailAdpter(TopicConsultation.this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(TopicConsultation.this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);

        upload_file_adpter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager relevantFileLayoutManager = new LinearLayoutManager(this);
        relevantFileLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_file.setLayoutManager(relevantFileLayoutManager);
        rc_upload_file.setAdapter(upload_file_adpter);

        // Starts with one blank entry so a picker row is visible. The 1 passed to the adapter is
        // the type value that removeFilePath and onActivityResult check for this list.
        uploadrelevantfilelist.add(new UploadquestionModel());
        upload_file_adpter.addAll(uploadrelevantfilelist, 1);

        upload_file_btn.setOnClickListener(this);
        upload_data_btn.setOnClickListener(this);
        submitbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_file_btn:
                // Caps the list at ten entries; extra taps are ignored, and the full list is
                // passed to the adapter again and refreshed.
                if (uploadrelevantfilelist.size() < 10) {
                    uploadrelevantfilelist.add(new UploadquestionModel());
                    upload_file_adpter.addAll(uploadrelevantfilelist, 1);
                    upload_file_adpter.notifyDataSetChanged();
                }
                break;

            case R.id.upload_data_btn:
                // Request code 100 marks this pick as the CV; only files are listed, and at most
                // one can be chosen.
                Intent intent = new Intent(TopicConsultation.this, FilePickerActivity.class);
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
            case R.id.submitBtn:
                // The form is checked and sent only when Utils reports a connection; otherwise a
                // dialog shows the no-internet message.
                if (Utils.isInternetConnected(this)) {
                    clickToSubmitBtn(getIntent().getStringExtra("project_id"));
                } else {
                    ViewDialog.viewDialog.showDialog(TopicConsultation.this, getString(R.string.no_internet_msg));
                }
                break;
        }
    }

    /**
     * Stores the target entry and list type, then opens the single-file picker with request code
     * 10. onActivityResult reads both fields, so they must stay unchanged until the result
     * arrives.
     */
    public void questionfileadd(int position,int type) {
        this.type=type;
        this.position=position;
        Intent intent = new Intent(TopicConsultation.this, FilePickerActivity.class);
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
     * Acts only on type 1. Removing position 0 from two entries leaves one; a lone entry is
     * blanked rather than removed.
     */
    public void removeFilePath(int position,int type) {
        this.type=type;
        this.position=position;
        if(type==1) {

            if (uploadrelevantfilelist.size() > 1) {
                uploadrelevantfilelist.remove(this.position);
                upload_file_adpter.addAll(uploadrelevantfilelist, 1);
            } else {
                // Keep one empty entry so the list is never empty
                uploadrelevantfilemodel = new UploadquestionModel();
                uploadrelevantfilemodel.path = "";
                uploadrelevantfilemodel.name = "";
                uploadrelevantfilelist.set(this.position, uploadrelevantfilemodel);
                upload_file_adpter.addAll(uploadrelevantfilelist, 1);
            }
        }
    }

    /**
     * Only area of interest, ideas, education background and comment are required; the
     * data-collection field and the CV are optional.
     */
    private void clickToSubmitBtn(String project_id) {
        ArrayList<Uri> relevantFileUris = new ArrayList<Uri>();
        // Builds the relevant-file URIs from the entries' paths before validation runs, so this
        // happens even when a check fails.
        for (int i = 0; i < uploadrelevantfilelist.size(); i++) {
            if (uploadrelevantfilelist.get(i).path != "")
                relevantFileUris.add(Uri.parse(uploadrelevantfilelist.get(i).path));
        }


        // Only the first empty required field shows a toast, and the submit stops there.
        if (topicTxt.getText().toString().trim().equals("")) {
            Toast.makeText(TopicConsultation.this, "Enter Area of Interest for the research ", Toast.LENGTH_SHORT).show();
        } else if (ideaforresearch.getText().toString().trim().equals("")) {
            Toast.makeText(TopicConsultation.this, "Enter Mention your ideas for research", Toast.LENGTH_SHORT).show();
        } else if (edtEducation.getText().toString().trim().equals("")) {
            Toast.makeText(TopicConsultation.this, "Enter Your Professional and Education Background", Toast.LENGTH_SHORT).show();
        }
        else if (commentTxt.getText().toString().trim().equals("")) {
            Toast.makeText(TopicConsultation.this, "Enter Specific Comment", Toast.LENGTH_SHORT).show();
        } else {


            // The project_id extra is sent as service_id; the other keys carry the form fields as
            // typed, untrimmed.
            RequestParams params = new RequestParams();
            params.put("service_id", project_id);
            params.put("area_of_interest", topicTxt.getText().toString());
            params.put("mention_your_ideas", ideaforresearch.getText().toString());
            params.put("education_background", edtEducation.getText().toString());
            params.put("collect_data_for_analysis", edtCollectData.getText().toString());
            try {
                // cv_upload is added only when a CV was picked, so an empty CV still submits;
                // relevant_file[] is always added, even when no entry holds a file.
                if (!upload_data_txt.getText().toString().equals(""))
                    params.put("cv_upload", Utils.changeToSingleFile(this, upload_data_txt.getText().toString()));
                params.put("relevant_file[]", Utils.changeToFile(this, relevantFileUris));
            } catch (FileNotFoundException e) {
                // A missing CV or relevant file aborts the submit before any request is sent.
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("specific_comments", commentTxt.getText().toString());

            // On success a SENDBRODCAST broadcast is sent and the screen closes. On failure a
            // connection toast is shown and the screen stays open, so the user can submit again.
            ApiManager.manager.serviCalltoSubmitForm(this, ApiManager.TOPIC_CONSULTATION_PROCESS, params, new ApiManager.SuccessBlock() {
                @Override
                public void success(String respones) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.SENDBRODCAST);
                    sendBroadcast(intent);
                    finish();
                }

                @Override
                public void failure(String error) {
                    Utils.displayToast(TopicConsultation.this, "Check Your Connection");
                }
            });
        }
    }

    // 100: CV file, 10: relevant file for the entry at position
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mediaFiles.clear();
            // With a maximum of one selection, element 0 of MEDIA_FILES is the picked CV, and its
            // path is what submit later converts for cv_upload.
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            if (mediaFiles == null)
                return;

            upload_data_txt.setText(mediaFiles.get(0).getPath());


        }

        // Checked separately from the request-100 block; a request code cannot be both 100 and 10,
        // so at most one block runs per result.
        if (requestCode == 10 && resultCode == RESULT_OK ) {

            // Results for any type other than the one questionfileadd stored as 1 are ignored.
            if(type==1){
                mediaFiles.clear();
                mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));

                uploadrelevantfilemodel = new UploadquestionModel();
                uploadrelevantfilemodel.path = mediaFiles.get(0).getPath();
                uploadrelevantfilemodel.name = mediaFiles.get(0).getName();

                // A single blank entry is replaced by the new file; otherwise the entry at
                // position is replaced, so files picked into other entries are kept.
                if (uploadrelevantfilelist.size() == 1 && uploadrelevantfilelist.get(0).path.equals("")) {
                    uploadrelevantfilelist.clear();
                    uploadrelevantfilelist.add(uploadrelevantfilemodel);

                } else {
                    uploadrelevantfilelist.set(position, uploadrelevantfilemodel);
                }
                upload_file_adpter.addAll(uploadrelevantfilelist, 1);


            }
        }
    }
}
