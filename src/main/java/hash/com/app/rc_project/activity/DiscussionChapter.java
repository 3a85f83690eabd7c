/*
 * Collects a discussion-chapter request (topic, objectives, comments and picked files) and posts
 * it to the server as a multipart form. The init method wires the views, the user-detail list and
 * the results list, and the buttons launch a file picker under separate request codes. When the
 * picker returns, onActivityResult writes the picked path into a text view or into a row of the
 * results list. Submitting checks the fields in a fixed order, turns the paths into file
 * parameters and sends them through ApiManager. The picker result depends on type and position
 * being set before the picker is launched.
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

/**
 * Listens to its own buttons through onClick; the results-list adapter calls back into
 * questionfileadd and removeFilePath with a row position and list type.
 */
public class DiscussionChapter extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rc_user_datails, rc_base_paper;
    InterPretationUserDetailAdpter user_adpter;
    Uploadquestionnaireadapter upload_base_adpter;
    /**
     * Holds a single entry, built in init from the stored profile and the launching intent.
     */
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    /**
     * Rows of the results list; a row whose path is empty is an unfilled slot. Init seeds one row,
     * removal never drops below one, and the add button stops at ten, so the list keeps 1 to 10
     * rows.
     */
    ArrayList<UploadquestionModel> basepaperlist = new ArrayList<>();

    /**
     * Reassigned to a fresh model each time a row is filled or blanked, so rows never share one
     * instance.
     */
    UploadquestionModel basepapermodel = new UploadquestionModel();
    EditText topicTxt, researchObjectiveTxt, comments, expectedwordcount;
    TextView synopsis_img_path, Literature_Review_Chapter_text, Questionnaire_txt;
    Button submitBtn, upload_file_btn, upload_data_btn, Literature_Review_Chapter, Questionnaire;

    ImageView title_logo;

    /**
     * Set by questionfileadd or removeFilePath and read later in onActivityResult for request code
     * 10; only type 0 is acted on.
     */
    int type, position;


    /**
     * Replaced by a new empty list at each picker launch and refilled from the result; only
     * element 0 is read, because selection is capped at one file.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_chapter);
        init();
        Utils.crashLytics(this);
    }


    public void back_btn(View view) {
        finish();
    }
    @SuppressLint("WrongConstant")
    public void  init(){
        title_logo=findViewById(R.id.title);
        // Loads the header logo from the logo_url extra of the launching intent.
        Glide.with(this).load(getIntent().getStringExtra("logo_url")).into(title_logo);
        rc_user_datails = findViewById(R.id.rc_user_datails);
        rc_base_paper = findViewById(R.id.rc_upload_file);
        synopsis_img_path = findViewById(R.id.synopsis_img_path);
        Literature_Review_Chapter_text = findViewById(R.id.Literature_Review_Chapter_text);
        Questionnaire_txt = findViewById(R.id.Questionnaire_txt);
        topicTxt = findViewById(R.id.topicTxt);
        researchObjectiveTxt = findViewById(R.id.researchObjectiveTxt);
        comments = findViewById(R.id.commentTxt);
        expectedwordcount = findViewById(R.id.expectedTxt);
        upload_file_btn = findViewById(R.id.upload_file_btn);
        submitBtn = findViewById(R.id.submitBtn);
        upload_data_btn = findViewById(R.id.upload_data_btn);
        Literature_Review_Chapter = findViewById(R.id.Literature_Review_Chapter);
        Questionnaire = findViewById(R.id.Questionnaire);
        // The word_count extra fills the expected word count field; any exception here is
        // swallowed, so the field may stay empty.
        try {
            expectedwordcount.setText(getIntent().getStringExtra("word_count"));
        }catch (Exception e){

        }

        UserInfomodel userInfomodel = Prefrence.getUserInfo(this);

        // Name, email and mobile come from saved preferences; sales and word_count come from
        // intent extras.
        userDetails.add(new UserDetails(userInfomodel.name, userInfomodel.student_email, userInfomodel.official_mobile,
                getIntent().getStringExtra("sales"), getIntent().getStringExtra("word_count")));
        user_adpter = new InterPretationUserDetailAdpter(this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);

        upload_base_adpter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager resultFileLayoutManager = new LinearLayoutManager(this);
        resultFileLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_base_paper.setLayoutManager(resultFileLayoutManager);
        rc_base_paper.setAdapter(upload_base_adpter);
        // Seeds one blank row so the results list shows an empty slot to pick into.
        basepaperlist.add(new UploadquestionModel());
        upload_base_adpter.addAll(basepaperlist, 0);


        upload_file_btn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        upload_data_btn.setOnClickListener(this);
        Literature_Review_Chapter.setOnClickListener(this);
        Questionnaire.setOnClickListener(this);
    }

    /**
     * Records which row (position) and list (type) the pick is for before launching the picker.
     * Request code 10 routes the result back to that row.
     */
    public void questionfileadd(int position, int type) {
        // Kept in fields because the pick arrives later in onActivityResult, which needs to know
        // which row to fill.
        this.type = type;
        this.position = position;
        Intent intent = new Intent(DiscussionChapter.this, FilePickerActivity.class);
        // Files only, at most one pick, with a new empty list handed in as the current selection.
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setShowFiles(true)
                .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(1).build());
        // Request code 10 marks a results-row pick in onActivityResult.
        startActivityForResult(intent, 10);
    }


    /**
     * With more than one row, the row at position is dropped, e.g. [A, B] removing 1 gives [A].
     * With a single row, that row is replaced by a blank model, so [A] becomes [blank] and one
     * slot always remains. Types other than 0 only update the stored type and position.
     */
    public void removeFilePath(int position, int type) {
        this.type = type;
        this.position = position;
        if (type == 0) {
            if (basepaperlist.size() > 1) {
                basepaperlist.remove(position);
                upload_base_adpter.addAll(basepaperlist, 0);
            } else {
                basepapermodel = new UploadquestionModel();
                basepapermodel.path = "";
                basepapermodel.name = "";
                basepaperlist.set(position, basepapermodel);
                upload_base_adpter.addAll(basepaperlist, 0);

            }


        }


    }

    @Override
    public void onClick(View v) {
        // Each picker launch uses its own request code (101 literature review, 102 questionnaire,
        // 100 synopsis), which onActivityResult uses to pick the view to fill.
        switch (v.getId()) {
            case R.id.Literature_Review_Chapter:

                Intent intent = new Intent(DiscussionChapter.this, FilePickerActivity.class);
                intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                        .setCheckPermission(true)
                        .setShowFiles(true)
                        .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                        .setShowImages(false)
                        .setShowVideos(false)
                        .setMaxSelection(1).build());
                startActivityForResult(intent, 101);


                break;
            case R.id.Questionnaire:


                Intent intent1 = new Intent(DiscussionChapter.this, FilePickerActivity.class);
                intent1.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                        .setCheckPermission(true)
                        .setShowFiles(true)
                        .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                        .setShowImages(false)
                        .setShowVideos(false)
                        .setMaxSelection(1).build());
                startActivityForResult(intent1, 102);


                break;

            case R.id.submitBtn:
                // Nothing is validated or sent while offline; a dialog shows the message instead.
                if (Utils.isInternetConnected(this)) {
                    // The project_id extra is sent as service_id.
                    clicktosubmitbtn(getIntent().getStringExtra("project_id"));
                } else {
                    ViewDialog.viewDialog.showDialog(DiscussionChapter.this, getString(R.string.no_internet_msg));

                }


                break;

            case R.id.upload_data_btn:
                Intent intent2 = new Intent(DiscussionChapter.this, FilePickerActivity.class);
                intent2.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                        .setCheckPermission(true)
                        .setShowFiles(true)
                        .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                        .setShowImages(false)
                        .setShowVideos(false)
                        .setMaxSelection(1).build());
                startActivityForResult(intent2, 100);

                break;

            case R.id.upload_file_btn:

                // Caps the results list at ten rows; at ten, the button does nothing.
                if (basepaperlist.size() < 10) {
                    basepaperlist.add(new UploadquestionModel());
                    upload_base_adpter.addAll(basepaperlist, 0);
                    upload_base_adpter.notifyDataSetChanged();


                }


                break;
        }

    }

    /**
     * Runs only after the connectivity check in onClick.
     */
    private void clicktosubmitbtn(String project_id) {
        ArrayList<Uri> resultFileUris = new ArrayList<>();

        // Skips blank rows, e.g. rows with paths "a", "" and "b" give two URIs.
        for (int i = 0; i < basepaperlist.size(); i++) {
            if (!basepaperlist.get(i).path.equals("")) {
                resultFileUris.add(Uri.parse(basepaperlist.get(i).path));
            }
        }

        // Checks stop at the first failure, which shows a toast: topic, objective, synopsis,
        // literature review, at least one result file, then comments. The questionnaire is
        // optional.
        if (topicTxt.getText().toString().equals("")) {
            Toast.makeText(DiscussionChapter.this, "Enter Topic Of research", Toast.LENGTH_SHORT).show();
        } else if (researchObjectiveTxt.getText().toString().equals("")) {
            Toast.makeText(DiscussionChapter.this, "Enter Research objective", Toast.LENGTH_SHORT).show();
        } else if (synopsis_img_path.getText().toString().equals("")) {
            Toast.makeText(DiscussionChapter.this, "Choose the Synopsis of the study", Toast.LENGTH_SHORT).show();
        } else if (Literature_Review_Chapter_text.getText().toString().equals("")) {
            Toast.makeText(DiscussionChapter.this, "Choose the Literature Review Chapter", Toast.LENGTH_SHORT).show();
        } else if (resultFileUris.size() == 0) {
            Toast.makeText(DiscussionChapter.this, "Choose the Results obtained", Toast.LENGTH_SHORT).show();
        } else if (comments.getText().toString().equals("")) {
            Toast.makeText(DiscussionChapter.this, "Enter Specific Comments", Toast.LENGTH_SHORT).show();

        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("service_id", project_id);
            requestParams.put("topic_of_research", topicTxt.getText().toString());
            requestParams.put("objectives_of_study", researchObjectiveTxt.getText().toString());
            // Converting a path to a file can throw FileNotFoundException; the return stops the
            // request from being sent with files missing.
            try {
                requestParams.put("synopsis_of_the_study", Utils.changeToSingleFile(this, synopsis_img_path.getText().toString()));
                requestParams.put("literature_review_chapter", Utils.changeToSingleFile(this, Literature_Review_Chapter_text.getText().toString()));
                // The questionnaire part is added only when a file was picked.
                if (!Questionnaire_txt.getText().toString().equals("")) {
                    requestParams.put("questionnaire", Utils.changeToSingleFile(this, Questionnaire_txt.getText().toString()));
                }
                // The bracketed key sends every result file under one array field.
                requestParams.put("results_obtained[]", Utils.changeToFile(this,resultFileUris));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(DiscussionChapter.this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }



            // On success a SENDBRODCAST broadcast goes out and the screen closes. On failure only
            // a toast is shown, and the entered data stays for a retry.
            ApiManager.manager.serviCalltoSubmitForm(this, ApiManager.DISCUSSION_CHAPTER_PROCESS, requestParams, new ApiManager.SuccessBlock() {
                @Override
                public void success(String responsestring) {
                    Intent intent=new Intent();
                    intent.setAction(Constant.SENDBRODCAST);
                    sendBroadcast(intent);
                    finish();
                }

                @Override
                public void failure(String responsestring) {
                    Toast.makeText(DiscussionChapter.this, "Check Your Connection", Toast.LENGTH_SHORT).show();

                }
            });


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch reads element 0 of the returned list, since each launch caps the selection
        // at one file.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            // Request code 100 comes from upload_data_btn and fills the synopsis path that
            // validation checks.
            synopsis_img_path.setText(mediaFiles.get(0).getPath());

        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));

            // Request code 101 fills the literature review path.
            Literature_Review_Chapter_text.setText(mediaFiles.get(0).getPath());
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));

            // Request code 102 fills the optional questionnaire path.
            Questionnaire_txt.setText(mediaFiles.get(0).getPath());
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            // file picked for a row of the results list
            if (type == 0) {
                data.getData();
                mediaFiles.clear();
                mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
                // Builds a new row from the picked file's path and display name.
                basepapermodel = new UploadquestionModel();
                basepapermodel.path = mediaFiles.get(0).getPath();
                basepapermodel.name = mediaFiles.get(0).getName();
                // When the list is a single blank row, it is reset to just the picked file.
                // Otherwise the row at position is replaced.
                if (basepaperlist.size() == 1 && basepaperlist.get(0).path.equals("")) {
                    // Example: a list of one blank row becomes [picked]; with [A, blank] and
                    // position 1 it becomes [A, picked].
                    basepaperlist.clear();
                    basepaperlist.add(basepapermodel);
                } else {
                    basepaperlist.set(position, basepapermodel);
                }

                // Passes the whole list back to the adapter so the list shows the new row.
                upload_base_adpter.addAll(basepaperlist, 0);


            }


        }


    }

}
