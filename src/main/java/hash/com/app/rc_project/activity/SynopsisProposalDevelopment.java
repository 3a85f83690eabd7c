/*
 * An Android screen for requesting help with a research synopsis or proposal. It shows the
 * student's details in one list and up to ten file attachment rows in another, then checks the
 * text fields and sends everything as a form post through ApiManager. Attaching a file is a
 * two-step exchange: questionfileadd stores the row position and list kind, then opens the file
 * picker, and onActivityResult reads those stored values to place the chosen file. A successful
 * submit sends a broadcast and closes the screen.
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

public class SynopsisProposalDevelopment extends AppCompatActivity implements View.OnClickListener {

    RecyclerView rc_user_datails;
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    InterPretationUserDetailAdpter user_adpter;
    /**
     * Attachment rows. An empty path marks a row with no file yet. The list starts with one empty
     * row, and the add button caps it at ten.
     */
    ArrayList<UploadquestionModel> uploadrelevantfilelist = new ArrayList<>();
    UploadquestionModel uploadrelevantfilemodel = new UploadquestionModel();
    /**
     * Row index and list kind saved by questionfileadd or removeFilePath. onActivityResult reads
     * them later, so they must be set before the picker starts. Only kind 1 is acted on.
     */
    int position,type;
    /**
     * Picker selection. It is replaced by a new empty list on each launch, so the picker never
     * opens with a file already ticked.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    RecyclerView rc_upload_file;
    Uploadquestionnaireadapter upload_file_adpter;
    Button upload_file_btn,submitBtn;
    EditText topicOfResearch, objectiveOfStudy, abilityToCollectData,
            specificComments,expectedWordCount;
    ImageView title_logo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synopsis_proposal_development);
        init();
        Utils.crashLytics(this);
    }

    public void back_btn(View view) {
        finish();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        title_logo = findViewById(R.id.title);

        // The header logo comes from the "logo_url" intent extra.
        Glide.with(this)
                .load(getIntent().getStringExtra("logo_url"))
                .into(title_logo);

        rc_user_datails = findViewById(R.id.rc_user_datails);
        rc_upload_file=findViewById(R.id.rc_upload_file);

        topicOfResearch = findViewById(R.id.topicTxt);
        objectiveOfStudy = findViewById(R.id.researchObjectiveTxt);
        abilityToCollectData = findViewById(R.id.abilityToCollectData);
        specificComments = findViewById(R.id.commentTxt);
        expectedWordCount =findViewById(R.id.expectedTxt);
        upload_file_btn=findViewById(R.id.upload_file_btn);
        submitBtn =findViewById(R.id.submitBtn);

        // Prefills the word count from the "word_count" extra. Any exception here is swallowed, so
        // a failure leaves the field as it was.
        try {
            expectedWordCount.setText(getIntent().getStringExtra("word_count"));
        }catch (Exception e){

        }

        // Builds the single user-details row from the stored user info plus the "sales" and
        // "word_count" extras.
        UserInfomodel userInfomodel=Prefrence.getUserInfo(this);
        userDetails.add(new UserDetails(userInfomodel.name,userInfomodel.student_email,userInfomodel.official_mobile,
                getIntent().getStringExtra("sales"),getIntent().getStringExtra("word_count")));

        user_adpter = new InterPretationUserDetailAdpter(this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(this);
        userDetailsLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);

        upload_file_adpter =new Uploadquestionnaireadapter(this);
        LinearLayoutManager relevantFileLayoutManager = new LinearLayoutManager(this);
        relevantFileLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_upload_file.setLayoutManager(relevantFileLayoutManager);
        rc_upload_file.setAdapter(upload_file_adpter);

        // Seeds one empty row so an attachment slot shows from the start.
        uploadrelevantfilelist.add(new UploadquestionModel());
        upload_file_adpter.addAll(uploadrelevantfilelist,1);


        upload_file_btn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

    }

    /**
     * Opens the picker for one file, with images and videos hidden and request code 10. The picked
     * file is handled in onActivityResult at the position saved here.
     */
    public void questionfileadd(int postion, int type) {
        this.type=type;
        this.position=postion;
        Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setShowFiles(true)
                .setSelectedMediaFiles(mediaFiles=new ArrayList<>())
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(1)
                .build());
        startActivityForResult(intent, 10);
    }

    /**
     * With more than one row, the row at the position is removed. Example: three rows, remove
     * position 1, two rows remain. With only one row, that row is reset to an empty path and name,
     * so the list never becomes empty. Kinds other than 1 only update the stored position and
     * kind.
     */
    public void removeFilePath(int postion, int type) {
        this.position=postion;
        this.type=type;
        if (type==1){
            if (uploadrelevantfilelist.size()>1){
                uploadrelevantfilelist.remove(position);
                upload_file_adpter.addAll(uploadrelevantfilelist,1);
            }else{
                uploadrelevantfilemodel=new UploadquestionModel();
                uploadrelevantfilemodel.path="";
                uploadrelevantfilemodel.name="";
                uploadrelevantfilelist.set(position,uploadrelevantfilemodel);
                upload_file_adpter.addAll(uploadrelevantfilelist,1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submitBtn:
                if (Utils.isInternetConnected(this)) {
                    clickToSubmitBtn(getIntent().getStringExtra("project_id"));
                }else{
                    ViewDialog.viewDialog.showDialog(this,getString(R.string.no_internet_msg));
                }
                break;
            case R.id.upload_file_btn:
                // Ten rows is the limit, so at ten a press does nothing.
                if (uploadrelevantfilelist.size()< 10){
                    uploadrelevantfilelist.add(new UploadquestionModel());
                    upload_file_adpter.addAll(uploadrelevantfilelist,1);
                    upload_file_adpter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Gathers URIs only from rows with a non-empty path. For example, rows with paths "" and
     * "/a.pdf" give one URI. The fields are then checked in order: topic, word count, ability to
     * collect data, comments. The first blank one shows a toast and stops the submit. All fields
     * except word count are trimmed before the check.
     */
    private void clickToSubmitBtn( String project_id) {

        ArrayList<Uri> fileurl_list = new ArrayList<>();

        for (int i=0;i< uploadrelevantfilelist.size();i++){
            if (!uploadrelevantfilelist.get(i).path.equals("")){
                fileurl_list.add(Uri.parse(uploadrelevantfilelist.get(i).path));
            }
        }

        if (topicOfResearch.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Topic Of Research", Toast.LENGTH_SHORT).show();
        } else if (expectedWordCount.getText().toString().equals("")) {
            Toast.makeText(this, "Enter Expected Word of Count", Toast.LENGTH_SHORT).show();
        } else if (abilityToCollectData.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Your Ability to collect data for analysis*", Toast.LENGTH_SHORT).show();
        }else if (specificComments.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Any specific Comments*", Toast.LENGTH_SHORT).show();
        } else {

            // Form keys expected by the proposal development endpoint. The project id from the
            // intent is sent as "service_id".
            RequestParams params = new RequestParams();
            params.put("service_id", project_id);
            params.put("topic_of_research", topicOfResearch.getText().toString());
            params.put("objective_of_study", objectiveOfStudy.getText().toString());
            params.put("data_analysis", abilityToCollectData.getText().toString());
            params.put("word_count", expectedWordCount.getText().toString());
            // If a file cannot be opened, a toast says so and nothing is sent.
            try {
                params.put("relevant_file[]", Utils.changeToFile(this, fileurl_list));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("specific_comments", specificComments.getText().toString());
            // On success, a broadcast with action Constant.SENDBRODCAST goes out and the screen
            // closes. On failure, the server message is shown as a toast and the inputs stay in
            // place for a retry.
            ApiManager.manager.serviCalltoSubmitForm(this,
                    ApiManager.PROPOSAL_DEVLOPMENT_PROCESS, params, new ApiManager.SuccessBlock() {
                        @Override
                        public void success(String msg) {
                            Intent intent = new Intent();
                            intent.setAction(Constant.SENDBRODCAST);
                            sendBroadcast(intent);
                            finish();
                        }

                        @Override
                        public void failure(String msg) {
                            Toast.makeText(SynopsisProposalDevelopment.this, msg + "", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches questionfileadd. A cancelled pick changes nothing.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                if (type==1){
                    mediaFiles.clear();
                    // The picker allows one selection, so the chosen file is at index 0.
                    mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));

                    data.getData();

                    uploadrelevantfilemodel =new UploadquestionModel();
                    uploadrelevantfilemodel.path=mediaFiles.get(0).getPath();
                    uploadrelevantfilemodel.name=mediaFiles.get(0).getName();

                    // When the only row has no file yet, the list is replaced by the single
                    // picked file; otherwise the picked file overwrites the row at the stored
                    // position.
                    if (uploadrelevantfilelist.size() == 1 && uploadrelevantfilelist.get(0).path.equals("")){
                        uploadrelevantfilelist.clear();
                        uploadrelevantfilelist.add(uploadrelevantfilemodel);
                    }else{
                        uploadrelevantfilelist.set(position,uploadrelevantfilemodel);
                    }
                    // Reloads the adapter with the whole list rather than a single row.
                    upload_file_adpter.addAll(uploadrelevantfilelist,1);
                }

            }
        }
    }
}
