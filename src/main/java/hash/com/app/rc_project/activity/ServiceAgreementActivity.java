/*
 * Collects a literature-review-chapter request and posts it through ApiManager. It holds text
 * fields for topic, objectives, word count, target, reference journals, writing style and
 * comments, plus a required synopsis file and up to ten optional relevant files. init builds a
 * one-row user-details list from stored user info and intent extras, and seeds the file list with
 * one empty row. Two picker flows share onActivityResult: request code 100 fills the synopsis path
 * shown in upload_data_txt, and request code 10 writes a file into the row recorded by
 * questionfileadd. A successful submit broadcasts Constant.SENDBRODCAST and closes the screen.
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

public class ServiceAgreementActivity extends AppCompatActivity implements View.OnClickListener {
   EditText topicTxt,researchObjectiveTxt,commentTxt,targetTxt,expectedTxt,
            reffereceJournals,writingStyle;
    Button submitBtn,upload_data_btn,upload_file_btn;
    ImageView title_logo;
    RecyclerView rc_user_datails, rc_upload_file;
    RadioGroup softwareRadio,referenceRadio;
    InterPretationUserDetailAdpter user_adpter;
    Uploadquestionnaireadapter upload_file_adpter;
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    /**
     * Rows behind the relevant-file list. It starts with one empty row, onClick stops adding at
     * 10, and removeFilePath blanks the last row rather than removing it, so the list is never
     * empty.
     */
    ArrayList<UploadquestionModel> uploadrelevantfilelist=new ArrayList<>();
    /**
     * Scratch model; a new instance is created for each blanked or filled row.
     */
    UploadquestionModel uploadrelevantfilemodel = new UploadquestionModel();
    /**
     * Replaced by a new list at every picker launch and refilled from the result; only entry 0 is
     * read.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * Written by questionfileadd and removeFilePath, and read when a request-code-10 result
     * arrives; type 1 is the only value this screen acts on.
     */
    int type, position;

    /**
     * Doubles as storage: the synopsis path picked under request 100 is kept as this view's text
     * and read back at submit.
     */
    TextView upload_data_txt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agreement);
        init();
        Utils.crashLytics(this);
    }
    public void back_btn(View v) {
        finish();
    }
    @SuppressLint("WrongConstant")
    public void init() {
        title_logo = findViewById(R.id.title);
        // The logo URL comes from the launching intent's "logo_url" extra.
        Glide.with(this).load(getIntent().getStringExtra("logo_url")).into(title_logo);

        rc_user_datails = findViewById(R.id.rc_user_datails);
        rc_upload_file = findViewById(R.id.rc_upload_file);
        topicTxt=findViewById(R.id.topicTxt);
        researchObjectiveTxt=findViewById(R.id.researchObjectiveTxt);
        commentTxt=findViewById(R.id.commentTxt);
        targetTxt=findViewById(R.id.targetTxt);
        expectedTxt=findViewById(R.id.expectedTxt);

        reffereceJournals=findViewById(R.id.reffereceJournals);
        writingStyle=findViewById(R.id.writingStyle);
        upload_data_btn=findViewById(R.id.upload_data_btn);
        upload_file_btn=findViewById(R.id.upload_file_btn);
        submitBtn=findViewById(R.id.submitBtn);
        // Any exception while prefilling is ignored, which leaves the word-count field empty.
        try {
            expectedTxt.setText(getIntent().getStringExtra("word_count"));
        }catch (Exception e){}
        UserInfomodel userInfo = Prefrence.getUserInfo(this);
        // Sales and word count come from the launching intent; the rest come from stored user
        // info.
        userDetails.add(new UserDetails(userInfo.name, userInfo.student_email, userInfo.official_mobile,
                getIntent().getStringExtra("sales"),getIntent().getStringExtra("word_count")));
        user_adpter = new InterPretationUserDetailAdpter(this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(this);
        userDetailsLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);

        //Upload Reference Paper
        upload_file_adpter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager referencePaperLayoutManager = new LinearLayoutManager(this);
        referencePaperLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_upload_file.setLayoutManager(referencePaperLayoutManager);
        rc_upload_file.setAdapter(upload_file_adpter);
        // One empty row gives the user a first slot to fill.
        uploadrelevantfilelist.add(new UploadquestionModel());
        // This screen passes 1 to every addAll call and acts only when type equals 1.
        upload_file_adpter.addAll(uploadrelevantfilelist,1);

        upload_data_txt= findViewById(R.id.upload_data_txt);
        upload_data_btn.setOnClickListener(this);
        upload_file_btn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.upload_data_btn:
                // pick the synopsis file
                Intent intent = new Intent(this, FilePickerActivity.class);
                // Opens the picker for one file, with no images or videos, under request code 100.
                // The result therefore reaches the synopsis branch of onActivityResult rather than
                // the file list.
                intent.putExtra("CONFIGS", new Configurations.Builder()
                        .setCheckPermission(true)
                        .setShowFiles(true)
                        .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                        .setShowImages(false)
                        .setShowVideos(false)
                        .setMaxSelection(1)
                        .build());
                startActivityForResult(intent, 100);
                break;


           case R.id.upload_file_btn:
               // Caps the relevant-file list at 10 rows, so further taps do nothing.
               if (uploadrelevantfilelist.size() < 10) {
                uploadrelevantfilelist.add(new UploadquestionModel());
                upload_file_adpter.addAll(uploadrelevantfilelist,1);
                upload_file_adpter.notifyDataSetChanged();}
               break;
            case R.id.submitBtn:
                // Without a connection a dialog is shown and the form is neither validated nor
                // sent.
                if (Utils.isInternetConnected(this)){
                    serviCalltoSubmitForm(getIntent().getStringExtra("project_id"));
                }else{
                    ViewDialog.viewDialog.showDialog(this,getString(R.string.no_internet_msg));
                }
        }
    }
    // call to submit the form
    private void serviCalltoSubmitForm(String project_id) {



        // Blank rows are skipped, so rows [A, "", B] give two URIs.
        ArrayList<Uri> reference_paper_uris = new ArrayList<Uri>();
        for (int j = 0; j < uploadrelevantfilelist.size(); j++) {
            if (!uploadrelevantfilelist.get(j).path.equals("")){
                reference_paper_uris.add(Uri.parse(uploadrelevantfilelist.get(j).path));
            }
        }
        // Checks stop at the first failure with a toast. Most fields are trimmed, so spaces alone
        // count as empty; the synopsis path and reference journals are compared untrimmed. All
        // values are sent untrimmed.
        if (topicTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter topic", Toast.LENGTH_LONG).show();
        } else if (researchObjectiveTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter Objectives of study", Toast.LENGTH_LONG).show();

        } else if (expectedTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter expected word count", Toast.LENGTH_LONG).show();

        } else if (upload_data_txt.getText().toString().equals("")) {
            // An empty text means no synopsis has been picked yet.
            Toast.makeText(this, "Please Choose Synopsis of the study", Toast.LENGTH_LONG).show();

        }  else if (targetTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter target journal", Toast.LENGTH_LONG).show();

        } else if (reffereceJournals.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter Reference Journals to be considered", Toast.LENGTH_LONG).show();

        }
        else if (writingStyle.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter Writing style", Toast.LENGTH_LONG).show();

        } else if (commentTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter comment", Toast.LENGTH_LONG).show();

        } else {
            RequestParams parms = new RequestParams();
            parms.put("service_id", project_id);
            parms.put("topic_of_research", topicTxt.getText().toString());
            parms.put("objectives_of_study", researchObjectiveTxt.getText().toString());
            parms.put("word_count", expectedTxt.getText().toString());
            // All four puts share one try. If a file cannot be opened, the user is told and
            // nothing is sent.
            try {
                parms.put("synopsis_of_study", Utils.changeToSingleFile(this, upload_data_txt.getText().toString()));
                parms.put("number_of_articles_reviewed", targetTxt.getText().toString());
                parms.put("reference_journals_considered", reffereceJournals.getText().toString());
                parms.put("reference_papers[]", Utils.changeToFile(this,reference_paper_uris));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }

            parms.put("writing_style", writingStyle.getText().toString());
            parms.put("specific_comments", commentTxt.getText().toString());

            // Success broadcasts the refresh action and finishes. Failure shows a toast and leaves
            // the form in place for another attempt.
            ApiManager.manager.serviCalltoSubmitForm(this, ApiManager.LITERATURE_REVIEW_CHAPTER_PROCESS, parms, new ApiManager.SuccessBlock() {
                @Override
                public void success(String response) {
                    Intent intentForSendingTheData = new Intent();
                    intentForSendingTheData.setAction(Constant.SENDBRODCAST);
                    sendBroadcast(intentForSendingTheData);
                    finish();

                }

                @Override
                public void failure(String falureMessage) {
                    Utils.displayToast(ServiceAgreementActivity.this,"Check Your Connection");
                }
            });

        }
    }


    //Upload file addAdpter
        public void questionfileadd(int position, int type) {
            this.type=type;
            this.position=position;
            Intent intent = new Intent(this, FilePickerActivity.class);
            intent.putExtra("CONFIGS", new Configurations.Builder()
                    .setCheckPermission(true)
                    .setShowFiles(true)
                    .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                    .setShowImages(false)
                    .setShowVideos(false)
                    .setMaxSelection(1)
                    .build());
            startActivityForResult(intent, 10);


        }

        public void removeFilePath(int position, int type) {
            this.type=type;
            this.position=position;
            // Only type 1 is handled here. For example, rows [A, B] with position 1 become [A],
            // and removing again blanks the last row to [""].
            if (type==1){
                    if (uploadrelevantfilelist.size() > 1) {
                        uploadrelevantfilelist.remove(this.position);
                        upload_file_adpter.addAll(uploadrelevantfilelist,1);
                    } else {
                        uploadrelevantfilemodel = new UploadquestionModel();
                        uploadrelevantfilemodel.path = "";
                        uploadrelevantfilemodel.name = "";
                        uploadrelevantfilelist.set(this.position, uploadrelevantfilemodel);
                        upload_file_adpter.addAll(uploadrelevantfilelist,1);
                    }
            }
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are separate ifs, but request codes 100 and 10 differ, so one result runs
        // at most one branch; cancelled picks change nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra("MEDIA_FILES"));
            data.getData();
            // Only the path is kept; at submit it is passed to Utils.changeToSingleFile.
            upload_data_txt.setText(mediaFiles.get(0).getPath());

        }
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (type==1){
                mediaFiles.clear();
                // The picker allowed one selection, so entry 0 is the picked file.
                mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra("MEDIA_FILES"));
                data.getData();
                uploadrelevantfilemodel = new UploadquestionModel();
                uploadrelevantfilemodel.path = mediaFiles.get(0).getPath();
                uploadrelevantfilemodel.name = mediaFiles.get(0).getName();
               // If the list is a single row with an empty path, it is replaced by the picked file.
               // Otherwise the row at the stored position is overwritten.
               if (uploadrelevantfilelist.size() == 1 && uploadrelevantfilelist.get(0).path.equals("")) {
                    uploadrelevantfilelist.clear();
                    uploadrelevantfilelist.add(uploadrelevantfilemodel);
                } else {
                    // Uses the position stored by the latest questionfileadd or removeFilePath
                    // call; for example, [A, ""] with position 1 becomes [A, C].
                    uploadrelevantfilelist.set(position, uploadrelevantfilemodel);

                }
                // The adapter is handed the whole list again with type 1 to redraw it.
                upload_file_adpter.addAll(uploadrelevantfilelist,1);
            }

        }
    }


}
