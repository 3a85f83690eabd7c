/*
 * Runs a form screen for requesting an implementation: user details, area of research, objectives,
 * problem statement, software, base paper files, relevant files and comments. Two lists of
 * UploadquestionModel rows back the two file RecyclerViews, and each is pushed to its adapter with
 * addAll and a type of 0 for base papers or 1 for relevant files. questionfileadd and
 * removeFilePath store the row's position and type in shared fields, which onActivityResult reads
 * when the file picker returns, so a pick must be launched through questionfileadd. Submitting
 * validates the fields, converts the collected paths to files and posts everything through
 * ApiManager. On success it sends a Constant.SENDBRODCAST broadcast and closes.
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
 * Acts as its own click listener for the three buttons bound in registerIds.
 */
public class Implementation extends AppCompatActivity implements View.OnClickListener{

    Button upload_questions_btn,upload_data_sheets_btn,submit_btn;
    ImageView title_logo;
    RecyclerView rc_user_datails,rc_upload_questionnaire,rc_upload_data_sheets;
    /**
     * Holds the single details row built in setDetailRecyclerView.
     */
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    /**
     * Each file list starts with one placeholder row and is capped at 10 rows by onClick.
     */
    ArrayList<UploadquestionModel> uploadquestionslist = new ArrayList<>();
    ArrayList<UploadquestionModel> uploaddatasheetslist = new ArrayList<>();
    InterPretationUserDetailAdpter user_adpter;
    Uploadquestionnaireadapter uploadquestionnaireadapter,uploadDataSheetsadapter;
    EditText areaOfResearchExitTxt, problemStatementEditTxt,rd_style_otherTxt,commentTxt,objectivesOfStudy;
    RadioGroup referenceRadio;
    /**
     * Set by questionfileadd and removeFilePath; type 0 means the base-paper list and 1 the
     * relevant-file list, and position is the row index within it.
     */
    int type,position;
    /**
     * Each pick or clear replaces these with a new instance, so a row already stored in a list is
     * never changed through them later.
     */
    UploadquestionModel uploadquestionModel = new UploadquestionModel();
    UploadquestionModel uploadquestionModel1 = new UploadquestionModel();
    /**
     * Swapped for a new empty list on every picker launch so nothing is preselected, then refilled
     * from the picker's result.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_implementation);
        registerIds();
        Utils.crashLytics(Implementation.this);

    }

    /**
     * Closes the screen without submitting anything.
     */
    public void back_btn(View view){
        finish();
    }

    void registerIds(){
        title_logo = (ImageView)findViewById(R.id.title);
        // The logo URL comes from the "logo_url" intent extra and is loaded by Glide.
        Glide.with(this).load(getIntent().getStringExtra("logo_url")).into(title_logo);
        rc_user_datails = (RecyclerView)findViewById(R.id.rc_user_datails_technical_paper);
        upload_questions_btn = (Button)findViewById(R.id.upload_questions_btn);
        rc_upload_questionnaire = (RecyclerView)findViewById(R.id.rc_upload_questionnaire);
        upload_data_sheets_btn = (Button)findViewById(R.id.upload_data_sheets_btn);
        rc_upload_data_sheets = (RecyclerView)findViewById(R.id.rc_upload_data_sheets);
        areaOfResearchExitTxt = (EditText)findViewById(R.id.areaOfResearchExitTxt);
        problemStatementEditTxt = (EditText)findViewById(R.id.problemStatementEditTxt);
        referenceRadio = (RadioGroup)findViewById(R.id.referenceRadio);
        commentTxt = (EditText)findViewById(R.id.commentTxt);
        objectivesOfStudy =(EditText)findViewById(R.id.objectivesOfStudy);
        rd_style_otherTxt = (EditText)findViewById(R.id.rd_style_otherTxt);
        submit_btn = (Button)findViewById(R.id.submitBtn);
        upload_questions_btn.setOnClickListener(this);
        upload_data_sheets_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);



        // The chosen software name is written into rd_style_otherTxt, and that text is what gets
        // submitted; "Other" shows the field emptied for typing, while the fixed choices hide it
        // and fill a preset, e.g. choosing Java leaves it hidden with "Java".
        referenceRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_style_other){
                    rd_style_otherTxt.setVisibility(View.VISIBLE);
                    rd_style_otherTxt.setText("");
                }else if(checkedId==R.id.rb_style_matlab){
                    rd_style_otherTxt.setVisibility(View.GONE);
                    rd_style_otherTxt.setText("Matlab");
                }else if(checkedId==R.id.rb_style_NS2){
                    rd_style_otherTxt.setVisibility(View.GONE);
                    rd_style_otherTxt.setText("NS2");
                }else if(checkedId==R.id.rb_style_Lab_View){
                    rd_style_otherTxt.setVisibility(View.GONE);
                    rd_style_otherTxt.setText("LabView");
                }else if(checkedId==R.id.rb_style_java){
                    rd_style_otherTxt.setVisibility(View.GONE);
                    rd_style_otherTxt.setText("Java");
                }
            }
        });
        // Runs last so the RecyclerViews it configures are already bound.
        setDetailRecyclerView();
    }

    /**
     * Collects non-empty file paths first, then checks the fields in order; the first failing
     * check shows a toast and stops, so at most one message appears per tap.
     */
    public void clicktosubmitbtn(String project_id){

        ArrayList<Uri> base_paper_uris = new ArrayList<>();
        ArrayList<Uri> relevant_file_uris = new ArrayList<>();
        // Rows whose path is "" (placeholders or cleared rows) are skipped, so only picked files
        // are sent.
        for(int i=0;i<uploadquestionslist.size();i++){
            if(!uploadquestionslist.get(i).path.equals("")) {
                base_paper_uris.add(Uri.parse(uploadquestionslist.get(i).path));
            }
        }
        for(int i=0;i<uploaddatasheetslist.size();i++){
            if(!uploaddatasheetslist.get(i).path.equals("")) {
                relevant_file_uris.add(Uri.parse(uploaddatasheetslist.get(i).path));
            }
        }
        if(areaOfResearchExitTxt.getText().toString().trim().equals("")){
            Toast.makeText(Implementation.this,"Please enter area of research",Toast.LENGTH_LONG).show();
        }else if(problemStatementEditTxt.getText().toString().trim().equals("")){
            Toast.makeText(Implementation.this,"Please enter problem statement",Toast.LENGTH_LONG).show();
        }else if(referenceRadio.getCheckedRadioButtonId()==-1){
            Toast.makeText(Implementation.this,"Please select software",Toast.LENGTH_LONG).show();
        }else if(rd_style_otherTxt.getText().toString().equals("")){
            Toast.makeText(Implementation.this,"Please Enter Software",Toast.LENGTH_SHORT).show();
        }
        else if(base_paper_uris.size()<=0){
            Toast.makeText(Implementation.this,"Select Base Papers",Toast.LENGTH_SHORT).show();
        }
        else if(commentTxt.getText().toString().trim().equals("")){
            Toast.makeText(Implementation.this,"Please enter any specific comments",Toast.LENGTH_LONG).show();
        }else {

            RequestParams params = new RequestParams();
            params.put("service_id",project_id);
            params.put("topic_of_research",areaOfResearchExitTxt.getText().toString());
            params.put("objective_of_research",objectivesOfStudy.getText().toString());
            params.put("problem_statement",problemStatementEditTxt.getText().toString());
            // The checked button's label decides the fields: when it reads "Others", the typed
            // text is sent as both software and other_software, otherwise only as software.
            RadioButton rb_software = (RadioButton) findViewById(referenceRadio.getCheckedRadioButtonId());
            if(rb_software.getText().toString().equals("Others")){
                params.put("software",rd_style_otherTxt.getText().toString());
                params.put("other_software",rd_style_otherTxt.getText().toString());
            }else {
                params.put("software",rd_style_otherTxt.getText().toString());
            }
            // If a file cannot be opened, a toast says so and nothing is sent.
            try {
                params.put("base_papers[]",Utils.changeToFile(Implementation.this, base_paper_uris));
                params.put("relevant_file[]",Utils.changeToFile(Implementation.this, relevant_file_uris));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(Implementation.this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("specific_comments",commentTxt.getText().toString());
            // Posts to ApiManager.IMPLEMENTATION_PROCESS; success notifies receivers registered
            // for Constant.SENDBRODCAST, then closes this screen.
            ApiManager.manager.serviCalltoSubmitForm(Implementation.this, ApiManager.IMPLEMENTATION_PROCESS,params, new ApiManager.SuccessBlock() {
                @Override
                public void success(String response) {
                    Intent intent=new Intent();
                    intent.setAction(Constant.SENDBRODCAST);
                    sendBroadcast(intent);
                    finish();
                }
                @Override
                public void failure(String response) {

                }
            });
        }
    }
    @SuppressLint("WrongConstant")
    public void setDetailRecyclerView(){
        // Combines the stored user info with the "sales" and "word_count" intent extras into the
        // one details row.
        UserInfomodel userInfomodel = Prefrence.getUserInfo(Implementation.this);
        userDetails.add(new UserDetails(userInfomodel.name,userInfomodel.student_email,userInfomodel.official_mobile,getIntent().getStringExtra("sales"),getIntent().getStringExtra("word_count")));
        user_adpter = new InterPretationUserDetailAdpter(Implementation.this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(Implementation.this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);
        uploadquestionnaireadapter = new Uploadquestionnaireadapter(Implementation.this);
        LinearLayoutManager basePaperLayoutManager = new LinearLayoutManager(Implementation.this);
        basePaperLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_questionnaire.setLayoutManager(basePaperLayoutManager);
        rc_upload_questionnaire.setAdapter(uploadquestionnaireadapter);
        // A single placeholder row gives the form one upload slot at start; the second addAll
        // argument, 0 here and 1 below, matches the type value used for this list elsewhere.
        uploadquestionslist.add(new UploadquestionModel());
        uploadquestionnaireadapter.addAll(uploadquestionslist, 0);

        uploadDataSheetsadapter = new Uploadquestionnaireadapter(Implementation.this);
        LinearLayoutManager relevantFileLayoutManager = new LinearLayoutManager(Implementation.this);
        relevantFileLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_data_sheets.setLayoutManager(relevantFileLayoutManager);
        // The placeholder is added before setAdapter here, unlike above; order does not matter
        // because addAll is called after both.
        uploaddatasheetslist.add(new UploadquestionModel());
        rc_upload_data_sheets.setAdapter(uploadDataSheetsadapter);
        uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.upload_questions_btn:
                // Taps beyond 10 rows are ignored without a message; otherwise an empty row is
                // appended and the whole list is pushed to the adapter again.
                if (uploadquestionslist.size()<10){
                    uploadquestionslist.add(new UploadquestionModel());
                    uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
                    uploadquestionnaireadapter.notifyDataSetChanged();
                }

                break;
            case R.id.upload_data_sheets_btn:
                if (uploaddatasheetslist.size()<10){
                    uploaddatasheetslist.add(new UploadquestionModel());
                    uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);
                    uploadDataSheetsadapter.notifyDataSetChanged();
                }
                break;
            case R.id.submitBtn:
                if(Utils.isInternetConnected(Implementation.this)){
                    // The "project_id" intent extra becomes the service_id request field.
                    clicktosubmitbtn(getIntent().getStringExtra("project_id"));
                }else {
                    ViewDialog.viewDialog.showDialog(Implementation.this,getString(R.string.no_internet_msg));
                }

                break;
        }

    }
    /**
     * With more than one row, the row at position is removed; with just one, it is replaced by an
     * empty row so one slot always remains, e.g. removing row 1 of 3 leaves 2 rows, while clearing
     * the only row leaves path "" and name "".
     */
    public void removeFilePath(int position,int type){
        this.type = type;
        this.position = position;
        if(type==0){
            if(uploadquestionslist.size()>1){
                uploadquestionslist.remove(this.position);
                uploadquestionnaireadapter.addAll(uploadquestionslist,0);
            }else {
                uploadquestionModel = new UploadquestionModel();
                uploadquestionModel.path = "";
                uploadquestionModel.name = "";
                uploadquestionslist.set(this.position,uploadquestionModel);
                uploadquestionnaireadapter.addAll(uploadquestionslist,0);
            }
        }else if(type==1){
            if(uploaddatasheetslist.size()>1){
                uploaddatasheetslist.remove(this.position);
                uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);
            }else {
                uploadquestionModel1 = new UploadquestionModel();
                uploadquestionModel1.path = "";
                uploadquestionModel1.name = "";
                uploaddatasheetslist.set(this.position,uploadquestionModel1);
                uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);
            }

        }

    }

    /**
     * Remembers which row and list the pick is for, then opens the picker with request code 10 for
     * one non-image, non-video file, with the permission check on.
     */
    public void questionfileadd(int position,int type){
        this.type = type;
        this.position = position;
        Intent intent = new Intent(Implementation.this, FilePickerActivity.class);
        intent.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setShowFiles(true) .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(1)
                .build());
        startActivityForResult(intent,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK is handled, and type chooses the list; a cancelled
        // pick leaves both lists unchanged.
        if(requestCode== 10 && resultCode== RESULT_OK && type==0){
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra("MEDIA_FILES"));
            data.getData();
            uploadquestionModel = new UploadquestionModel();
            // The picker allows one selection, so only the first returned file is used.
            uploadquestionModel.path = mediaFiles.get(0).getPath();
            uploadquestionModel.name = mediaFiles.get(0).getName();
            // When the only row is still a placeholder, it is replaced by this file. Otherwise the
            // file replaces the row at `position`, so files in other rows are kept.
            if(uploadquestionslist.size() == 1 && uploadquestionslist.get(0).path.equals("")){
                uploadquestionslist.clear();
                uploadquestionslist.add(uploadquestionModel);
            }else {
                uploadquestionslist.set(position,uploadquestionModel);
            }


            uploadquestionnaireadapter.addAll(uploadquestionslist, 0);

        }else if(requestCode== 10 && resultCode== RESULT_OK && type==1){
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra("MEDIA_FILES"));
            data.getData();
            uploadquestionModel1 = new UploadquestionModel();
            uploadquestionModel1.path = mediaFiles.get(0).getPath();
            uploadquestionModel1.name = mediaFiles.get(0).getName();
            // Same placement as for base papers: a lone placeholder is replaced, otherwise the row
            // at position takes the new file.
            if(uploaddatasheetslist.size() == 1 && uploaddatasheetslist.get(0).path.equals("")){
                uploaddatasheetslist.clear();
                uploaddatasheetslist.add(uploadquestionModel1);
            }else {
                uploaddatasheetslist.set(position,uploadquestionModel1);
            }


            // Pushes the updated list to the relevant-file adapter so the picked file's row is
            // redrawn.
            uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);

        }
    }
}
