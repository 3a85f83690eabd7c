/*
 * Collects a research questionnaire (topic, population details, an exploratory-study choice, a
 * methodology, up to ten relevant files and comments), checks it and posts it to the server. init
 * shows the signed-in user's details, and the file list starts with one empty slot. Slot actions
 * arrive through the public questionfileadd and removeFilePath, which store the slot position and
 * type in fields. onActivityResult reads those fields when the file picker returns, so the picked
 * file lands in the right slot. On submit, clickToSubmitBtn checks the form, builds RequestParams
 * and sends them; on success it broadcasts and closes.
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

public class Questionnaire extends AppCompatActivity implements View.OnClickListener {
     RecyclerView rc_user_datails,rc_upload_questionnaire;
     InterPretationUserDetailAdpter  user_adpter;
     ArrayList<UserDetails> userDetails=new ArrayList<>();
    Uploadquestionnaireadapter upload_file_adpter;
    ArrayList<UploadquestionModel> uploadrelevantfilelist = new ArrayList<>();
    /**
     * Reassigned to a fresh instance before each store into the slot list, so no two slots share
     * one model object.
     */
    UploadquestionModel uploadrelevantfilemodel = new UploadquestionModel();
    Button submitBtn;
    Button upload_questions_btn;
    ImageView title_logo;
    EditText topicTxt,populationTxt,ageText,sexTxt,workExperienceTxt
    ,sampleSizeText,incometxt,educationtxt,commentTxt,otherScale,edtXploratoryStudy,edtMethodology;
    RadioGroup exploratoryStudy;
    RadioButton yes,no;
    TextView yesTxt,noTxt;
    /**
     * Slot index kept from questionfileadd or removeFilePath until onActivityResult places the
     * picked file there.
     */
    int position;
    /**
     * Slot kind saved with position; both removeFilePath and onActivityResult act only when it is
     * 1.
     */
    int type;
    /**
     * Replaced with a new empty list each time the picker opens and passed as its preselection, so
     * the picker always starts with nothing selected.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        init();
        Utils.crashLytics(Questionnaire.this);
    }

    /**
     * The public method taking a View has the signature Android needs for an android:onClick
     * attribute in a layout.
     */
    public void back_btn(View view) {
        finish();
    }


    @SuppressLint("WrongConstant")
    private void init() {

        title_logo=findViewById(R.id.title);
        // The header logo is loaded by Glide from the "logo_url" extra of the launching intent.
        Glide.with(this).load(getIntent().getStringExtra("logo_url")).into(title_logo);
        rc_user_datails=findViewById(R.id.rc_user_datails);
        rc_upload_questionnaire=findViewById(R.id.rc_upload_questionnaire);
        topicTxt=findViewById(R.id.topicTxt);
        populationTxt=findViewById(R.id.populationTxt);
        sampleSizeText=findViewById(R.id.sampleSizeText);
        ageText=findViewById(R.id.ageText);
        incometxt=findViewById(R.id.incometxt);
        sexTxt=findViewById(R.id.sexTxt);
        workExperienceTxt=findViewById(R.id.workExperienceTxt);
        educationtxt=findViewById(R.id.educationtxt);
        edtXploratoryStudy=findViewById(R.id.edtXploratoryStudy);
        edtMethodology=findViewById(R.id.edtMethodology);
        otherScale=findViewById(R.id.otherScale);
        commentTxt=findViewById(R.id.commentTxt);
        yesTxt=findViewById(R.id.yesTxt);
        noTxt=findViewById(R.id.noTxt);
        exploratoryStudy=findViewById(R.id.exploratoryStudy);
        yes=findViewById(R.id.yes);
        no=findViewById(R.id.no);
        upload_questions_btn=findViewById(R.id.upload_questions_btn);
        submitBtn=findViewById(R.id.submitBtn);


        UserInfomodel userInfo=Prefrence.getUserInfo(this);
        // A single row combines the saved user's name, email and mobile with the "sales" and
        // "word_count" extras of the launching intent.
        userDetails.add(new UserDetails(userInfo.name,userInfo.student_email,userInfo.official_mobile,getIntent().getStringExtra("sales"),getIntent().getStringExtra("word_count")));


        //User Details
        user_adpter=new InterPretationUserDetailAdpter(this);
        LinearLayoutManager userDetailsLayoutManager=new LinearLayoutManager(this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);

        //upload relevant file
        upload_file_adpter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager relevantFileLayoutManager = new LinearLayoutManager(this);
        relevantFileLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_questionnaire.setLayoutManager(relevantFileLayoutManager);
        rc_upload_questionnaire.setAdapter(upload_file_adpter);
        // Seeding one blank model gives the user a row to pick the first file into; blank paths
        // are skipped at submit.
        uploadrelevantfilelist.add(new UploadquestionModel());
        upload_file_adpter.addAll(uploadrelevantfilelist,1);
        upload_questions_btn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // Choosing yes shows yesTxt and hides noTxt, any other choice does the reverse, and the
        // elaborate field is made visible in both branches.
        exploratoryStudy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.yes){
                    yesTxt.setVisibility(View.VISIBLE);
                    noTxt.setVisibility(View.GONE);
                    edtXploratoryStudy.setVisibility(View.VISIBLE);
                }
                else{
                    noTxt.setVisibility(View.VISIBLE);
                    yesTxt.setVisibility(View.GONE);
                    edtXploratoryStudy.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.upload_questions_btn:
                // Caps the list at ten slots; a tap when ten already exist does nothing.
                if (uploadrelevantfilelist.size()<10){
                    uploadrelevantfilelist.add(new UploadquestionModel());
                    upload_file_adpter.addAll(uploadrelevantfilelist,1);
                    upload_file_adpter.notifyDataSetChanged();
                }
                break;
            case R.id.submitBtn:
                if (Utils.isInternetConnected(this)) {
                    // The "project_id" extra becomes the "service_id" parameter of the request.
                    clickToSubmitBtn(getIntent().getStringExtra("project_id"));
                }
                else {
                    ViewDialog.viewDialog.showDialog(this, this.getString(R.string.no_internet_msg));
                }
                break;
        }
    }

    /**
     * Saves which slot and kind was tapped, then opens the picker for one file, with images and
     * videos hidden.
     */
    public void questionfileadd(int pos,int fileType) {
        type = fileType;
        position = pos;
        Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setShowFiles(true)
                .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(1)
                .build());
        // Request code 10 must match the check in onActivityResult, or the picked file is ignored.
        startActivityForResult(intent, 10);
    }

    /**
     * For type 1, removes the slot when more than one exists, so later slots shift up, e.g.
     * removing position 1 of three leaves two. The last remaining slot is blanked instead, so one
     * empty row always stays.
     */
    public void removeFilePath(int pos, int fileType) {
        type = fileType;
        position = pos;
        if (type == 1) {
            if (uploadrelevantfilelist.size()>1) {
                uploadrelevantfilelist.remove(position);
                upload_file_adpter.addAll(uploadrelevantfilelist,1);
            }
            else {
                uploadrelevantfilemodel = new UploadquestionModel();
                uploadrelevantfilemodel.path = "";
                uploadrelevantfilemodel.name = "";
                uploadrelevantfilelist.set(position, uploadrelevantfilemodel);
                upload_file_adpter.addAll(uploadrelevantfilelist,1);
            }

        }

    }


    private void clickToSubmitBtn(final String project_id) {

        // Only slots with a non-empty path become Uris; e.g. paths "a", "", "b" give two entries.
        ArrayList<Uri> uploadrelevantfilearray = new ArrayList<>();
        for (int i = 0; i < uploadrelevantfilelist.size(); i++) {
            if (!uploadrelevantfilelist.get(i).path.equals("")) {
                uploadrelevantfilearray.add(Uri.parse(uploadrelevantfilelist.get(i).path));
            }
        }

        // Checks run in this order and only the first failure is toasted. Sample size, education,
        // the elaborate field and the scale field are never required.
        if (topicTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Topic Of Research ", Toast.LENGTH_SHORT).show();
        }
        else if (populationTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Population", Toast.LENGTH_SHORT).show();
        }else if (ageText.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Age", Toast.LENGTH_SHORT).show();
        }else if (incometxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Income", Toast.LENGTH_SHORT).show();
        }else if (sexTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Sex", Toast.LENGTH_SHORT).show();
        }else  if (workExperienceTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Work Experience", Toast.LENGTH_SHORT).show();
        }else if (exploratoryStudy.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "Choose exploratory study", Toast.LENGTH_SHORT).show();
        }else if(edtMethodology.getText().toString().trim().equals("")){
            Toast.makeText(this, "Choose Methodology to be followed for data analysis", Toast.LENGTH_SHORT).show();
        }else if (uploadrelevantfilearray.size()==0){
            Toast.makeText(this, "Choose any Relavant File", Toast.LENGTH_SHORT).show();
        }else if(commentTxt.getText().toString().trim().equals("")){
            Toast.makeText(this, "Enter Specific Comments", Toast.LENGTH_SHORT).show();
        }else {
            RequestParams params = new RequestParams();
            params.put("service_id", project_id);
            params.put("topic_of_research", topicTxt.getText().toString());
            params.put("population", populationTxt.getText().toString());
            params.put("sample_size", sampleSizeText.getText().toString());
            params.put("age", ageText.getText().toString());
            params.put("income", incometxt.getText().toString());
            params.put("sex", sexTxt.getText().toString());
            params.put("work_experience", workExperienceTxt.getText().toString());
            params.put("education", educationtxt.getText().toString());
            // Sends the visible label of the checked radio button rather than its view id.
            params.put("exploratory_study",((RadioButton)findViewById(exploratoryStudy.getCheckedRadioButtonId())).getText().toString());
            params.put("Elaborate_on_the_factors", edtXploratoryStudy.getText().toString());
            params.put("data_analysis",edtMethodology.getText().toString());
            params.put("point_scale_questions", otherScale.getText().toString());
            params.put("specific_comments", commentTxt.getText().toString());
            // If a file cannot be opened, a toast says so and nothing is sent.
            try {
                // All files go under the one array-style key "relevant_file[]".
                params.put("relevant_file[]",Utils.changeToFile(this, uploadrelevantfilearray));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            // Success broadcasts the Constant.SENDBRODCAST action, so listeners for that action
            // can react, and then closes the screen. Failure only shows a toast and keeps the form
            // filled.
            ApiManager.manager.serviCalltoSubmitForm(this, ApiManager.QUESTIONAIRE_PROCESS, params, new ApiManager.SuccessBlock() {
                @Override
                public void success(String response) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.SENDBRODCAST);
                    sendBroadcast(intent);
                    finish();
                }

                @Override
                public void failure(String response) {
                    Utils.displayToast(Questionnaire.this, "Check Your Connection");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the slots unchanged.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (type == 1) {
                mediaFiles.clear();
                // With a maximum selection of one, index 0 is the only file that can come back.
                mediaFiles.addAll(data.getParcelableArrayListExtra("MEDIA_FILES"));
                uploadrelevantfilemodel = new UploadquestionModel();
                uploadrelevantfilemodel.path = mediaFiles.get(0).getPath();
                uploadrelevantfilemodel.name = mediaFiles.get(0).getName();
                // A single empty slot is replaced by the picked file; otherwise the file goes into
                // the tapped slot, so files in other slots are kept.
                if (uploadrelevantfilelist.size() == 1 && uploadrelevantfilelist.get(0).path.equals("")) {
                    uploadrelevantfilelist.clear();
                    uploadrelevantfilelist.add(uploadrelevantfilemodel);
                }
                else {
                    // Overwrites the tapped slot, so a file already in that slot is replaced.
                    uploadrelevantfilelist.set(position, uploadrelevantfilemodel);
                }
                // The adapter is handed the updated list each time the slots change.
                upload_file_adpter.addAll(uploadrelevantfilelist,1);
            }
        }
    }


}
