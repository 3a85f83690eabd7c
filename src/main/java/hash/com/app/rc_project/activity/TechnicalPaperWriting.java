/*
 * Collects a technical paper request (free-text fields, a software choice, a referencing style and
 * three lists of picked files) and posts it as one RequestParams form through ApiManager. init
 * wires the views and gives each file list one empty UploadquestionModel row, tagged with type
 * code 0 for base papers, 1 for relevant files and 2 for code results. questionfileadd and
 * removeFilePath take a row position and one of those codes; questionfileadd saves them in shared
 * fields that onActivityResult later reads to pick the list to update. Submit checks connectivity,
 * validates the fields in a fixed order and sends the form; on success it broadcasts
 * Constant.SENDBRODCAST and closes.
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

public class TechnicalPaperWriting extends AppCompatActivity implements View.OnClickListener {

    /**
     * Three lists back the three file sections; user_adpter and rc_user_datails show the single
     * read-only row of user details.
     */
    RecyclerView rc_user_datails, rc_base_paper, rc_code_result, rc_upload_file;
    InterPretationUserDetailAdpter user_adpter;
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    Uploadquestionnaireadapter upload_base_adpter, upload_file_adpter, uploa_code_result_adapter;
    /**
     * Each list always keeps at least one row: init seeds one empty model, the add buttons grow it
     * up to ten, and removeFilePath blanks the last row instead of removing it.
     */
    ArrayList<UploadquestionModel> basepaperlist = new ArrayList<>();
    ArrayList<UploadquestionModel> uploadccoderesultlist = new ArrayList<>();
    ArrayList<UploadquestionModel> uploadrelevantfilelist = new ArrayList<>();

    /**
     * Row index and type code of the last pick or remove request. onActivityResult reads both
     * after the picker returns, so a second questionfileadd before the result arrives would
     * overwrite them.
     */
    int position;
    int type;
    /**
     * Each pick or clear builds a new model and stores it here before it goes into its list; the
     * field only keeps the latest one.
     */
    UploadquestionModel basepapermodel = new UploadquestionModel();
    UploadquestionModel uploadcoderesultmodel = new UploadquestionModel();
    UploadquestionModel uploadrelevantfilemodel = new UploadquestionModel();

    RadioGroup softwareRadio,referenceRadio;
    RadioButton rb_style_Harvard,rb_style_MLA,rb_style_APA,rb_style_Chicago,rb_style_other,rb_matlab,rb_ns2,rb_cloud,rb_java,rb_ansys,rb_other;
    EditText rd_otherTxt,rd_style_otherTxt;
    EditText targetTxt,expectedTxt,commentTxt,topicTxt,researchObjectiveTxt,problemTxt;
    Button base_paper_btn,upload_file_btn,btn_upload_code_result,submitBtn;
    ImageView title_logo;

    /**
     * questionfileadd replaces this with a fresh empty list, and onActivityResult refills it with
     * what the picker returned.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical_paper_writing);
        init();
        Utils.crashLytics(this);
    }

    /**
     * Takes a View so it matches the click-handler signature; it only closes the activity.
     */
    public void back_btn(View view) {
        finish();
    }

    @SuppressLint("WrongConstant")
    public void init() {

        title_logo = (ImageView) findViewById(R.id.title);

        // Glide loads the logo_url extra into the title image.
        Glide.with(this).load(getIntent().getStringExtra("logo_url")).into(title_logo);

        rc_user_datails = (RecyclerView) findViewById(R.id.rc_user_datails_technical_paper);
        rc_base_paper = (RecyclerView) findViewById(R.id.rc_base_paper_technical_paper);
        rc_code_result = (RecyclerView) findViewById(R.id.rc_code_result);
        rc_upload_file = (RecyclerView) findViewById(R.id.rc_upload_file_technical_paper);
        base_paper_btn = (Button) findViewById(R.id.base_paper_btn);
        upload_file_btn = (Button) findViewById(R.id.upload_file_btn);
        btn_upload_code_result = (Button) findViewById(R.id.btn_upload_code_result);
        submitBtn = (Button) findViewById(R.id.submitBtn);

        topicTxt = (EditText) findViewById(R.id.edt_topicTxt_technical_paper);
        researchObjectiveTxt = (EditText) findViewById(R.id.edt_researchObjectiveTxt);
        problemTxt = (EditText) findViewById(R.id.edt_problemTxt);
        rd_otherTxt = (EditText) findViewById(R.id.rd_otherTxt);
        rd_style_otherTxt = (EditText) findViewById(R.id.rd_style_otherTxt);
        commentTxt = (EditText) findViewById(R.id.commentTxt);
        targetTxt = (EditText) findViewById(R.id.targetTxt);
        expectedTxt = (EditText)findViewById(R.id.expectedTxt);
        // Pre-fills the expected word count from the word_count extra; any exception here is
        // swallowed so the field keeps its layout content.
        try {
            expectedTxt.setText(getIntent().getStringExtra("word_count"));
        }catch (Exception e){

        }

        // The stored user's name, email and mobile, plus the sales and word_count extras, make up
        // the one row shown in the user details list.
        final UserInfomodel userInfomodel = Prefrence.getUserInfo(this);

        userDetails.add(new UserDetails(userInfomodel.name,userInfomodel.student_email,userInfomodel.official_mobile,getIntent().getStringExtra("sales"),getIntent().getStringExtra("word_count")));
        user_adpter = new InterPretationUserDetailAdpter(this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);


        upload_base_adpter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager basePaperLayoutManager = new LinearLayoutManager(this);
        basePaperLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_base_paper.setLayoutManager(basePaperLayoutManager);
        rc_base_paper.setAdapter(upload_base_adpter);
        // Seeding one empty model makes a single picker row show before any file is chosen; the
        // code passed to addAll is the same code onActivityResult and removeFilePath use to choose
        // this list.
        basepaperlist.add(new UploadquestionModel());
        upload_base_adpter.addAll(basepaperlist,0);

        upload_file_adpter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager relevantFileLayoutManager = new LinearLayoutManager(this);
        relevantFileLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_file.setLayoutManager(relevantFileLayoutManager);
        rc_upload_file.setAdapter(upload_file_adpter);
        uploadrelevantfilelist.add(new UploadquestionModel());
        upload_file_adpter.addAll(uploadrelevantfilelist,1);

        uploa_code_result_adapter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager codeResultLayoutManager = new LinearLayoutManager(this);
        codeResultLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_code_result.setLayoutManager(codeResultLayoutManager);
        rc_code_result.setAdapter(uploa_code_result_adapter);
        uploadccoderesultlist.add(new UploadquestionModel());
        uploa_code_result_adapter.addAll(uploadccoderesultlist, 2);

        softwareRadio = (RadioGroup) findViewById(R.id.softwareRadio);
        rb_matlab= (RadioButton) findViewById(R.id.rb_matlab);
        rb_ns2= (RadioButton) findViewById(R.id.rb_ns2);
        rb_cloud= (RadioButton) findViewById(R.id.rb_cloud);
        rb_java= (RadioButton) findViewById(R.id.rb_java);
        rb_ansys= (RadioButton) findViewById(R.id.rb_ansys);
        rb_other= (RadioButton) findViewById(R.id.rb_other);

        // The checked label is copied into rd_otherTxt, which is the field validation and submit
        // actually read. For example, checking rb_java puts that button's label in the hidden
        // field, so the Choose Software Used check passes without typing.
        softwareRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_matlab){
                    rd_otherTxt.setText(rb_matlab.getText().toString());
                }
                if(checkedId==R.id.rb_ns2){
                    rd_otherTxt.setText(rb_ns2.getText().toString());
                }
                if(checkedId==R.id.rb_cloud){
                    rd_otherTxt.setText(rb_cloud.getText().toString());
                }
                if(checkedId==R.id.rb_java){
                    rd_otherTxt.setText(rb_java.getText().toString());
                }
                if(checkedId==R.id.rb_ansys){
                    rd_otherTxt.setText(rb_ansys.getText().toString());
                }
                // This if/else is separate from the checks above, so every checked id except
                // rb_other hides the field; rb_other clears and shows it so the user types a name.
                if(checkedId==R.id.rb_other){
                    rd_otherTxt.setText("");
                    rd_otherTxt.setVisibility(View.VISIBLE);
                }
                else{
                    rd_otherTxt.setVisibility(View.GONE);
                }
            }
        });

        referenceRadio = (RadioGroup) findViewById(R.id.referenceRadio);
        rb_style_APA= (RadioButton) findViewById(R.id.rb_style_APA);
        rb_style_MLA= (RadioButton) findViewById(R.id.rb_style_MLA);
        rb_style_Harvard= (RadioButton) findViewById(R.id.rb_style_Harvard);
        rb_style_Chicago= (RadioButton) findViewById(R.id.rb_style_Chicago);
        rb_style_other= (RadioButton) findViewById(R.id.rb_style_other);

        // Same pattern as the software group: rd_style_otherTxt holds the chosen style label, or
        // is cleared and shown for typing when rb_style_other is checked.
        referenceRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_style_APA){
                    rd_style_otherTxt.setText(rb_style_APA.getText().toString());
                }
                if(checkedId==R.id.rb_style_MLA){
                    rd_style_otherTxt.setText(rb_style_MLA.getText().toString());
                }
                if(checkedId==R.id.rb_style_Harvard){
                    rd_style_otherTxt.setText(rb_style_Harvard.getText().toString());
                }
                if(checkedId==R.id.rb_style_Chicago){
                    rd_style_otherTxt.setText(rb_style_Chicago.getText().toString());
                }
                if(checkedId==R.id.rb_style_other){
                    rd_style_otherTxt.setText("");
                    rd_style_otherTxt.setVisibility(View.VISIBLE);
                }
                else{
                    rd_style_otherTxt.setVisibility(View.GONE);
                }
            }
        });

        base_paper_btn.setOnClickListener(this);
        upload_file_btn.setOnClickListener(this);
        btn_upload_code_result.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The three add buttons each grow their own list; submit sends the form.
        switch (view.getId()) {
            case R.id.base_paper_btn:
                // Rows are added only while size is below ten, so a section holds at most ten
                // rows: at nine rows a tap adds the tenth, at ten it does nothing. The whole list
                // is handed to the adapter again with its type code.
                if (basepaperlist.size() < 10) {
                    basepaperlist.add(new UploadquestionModel());
                    upload_base_adpter.addAll(basepaperlist,0);
                    upload_base_adpter.notifyDataSetChanged();
                }
                break;
            case R.id.upload_file_btn:
                if (uploadrelevantfilelist.size() < 10) {
                    uploadrelevantfilelist.add(new UploadquestionModel());
                    upload_file_adpter.addAll(uploadrelevantfilelist,1);
                    upload_file_adpter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_upload_code_result:
                if (uploadccoderesultlist.size() < 10) {
                    uploadccoderesultlist.add(new UploadquestionModel());
                    uploa_code_result_adapter.addAll(uploadccoderesultlist, 2);
                    uploa_code_result_adapter.notifyDataSetChanged();
                }
                break;
            case R.id.submitBtn:
                // Without a connection a dialog is shown and nothing is validated; the project_id
                // extra becomes the service_id field.
                if (Utils.isInternetConnected(this)) {
                    clickToSubmitBtn(getIntent().getStringExtra("project_id"));
                } else {
                    ViewDialog.viewDialog.showDialog(this,getString(R.string.no_internet_msg));
                }
                break;
        }
    }

    /**
     * Turns the three lists into Uri lists, validates the form and builds the request; a failed
     * check shows one toast and returns without sending.
     */
    private void clickToSubmitBtn(String project_id) {

        ArrayList<Uri> basepaper_paths = new ArrayList<>();
        ArrayList<Uri> code_result_paths = new ArrayList<>();
        ArrayList<Uri> relevant_files = new ArrayList<>();

        // Rows whose path is empty are skipped, so placeholder rows never reach the request; three
        // base paper rows with one still empty give two Uris.
        for (int i = 0; i < basepaperlist.size(); i++) {
            if(!basepaperlist.get(i).path.equals("")){
                basepaper_paths.add(Uri.parse(basepaperlist.get(i).path));
            }
        }

        for (int i = 0; i < uploadccoderesultlist.size(); i++) {
            if(!uploadccoderesultlist.get(i).path.equals("")){
                code_result_paths.add(Uri.parse(uploadccoderesultlist.get(i).path));
            }
        }

        for (int i = 0; i < uploadrelevantfilelist.size(); i++) {
            if(!uploadrelevantfilelist.get(i).path.equals("")){
                relevant_files.add(Uri.parse(uploadrelevantfilelist.get(i).path));
            }
        }

       // Only the first failing check in this chain shows a toast. Base papers and code results
       // must hold at least one file; relevant files are not checked, so that list may be empty.
       if(topicTxt.getText().toString().trim().equals("")){
           Toast.makeText(this,"Enter Topic Of Research",Toast.LENGTH_SHORT).show();
        }
        else if(basepaper_paths.size()==0){
            Toast.makeText(this,"Choose Base Papers",Toast.LENGTH_SHORT).show();
        }
        else if(researchObjectiveTxt.getText().toString().trim().equals("")){
            Toast.makeText(this,"Enter Objectives of research",Toast.LENGTH_SHORT).show();
        }
        else if(problemTxt.getText().toString().trim().equals("")){
            Toast.makeText(this,"Enter Problem Statement",Toast.LENGTH_SHORT).show();
        }

        else if(rd_otherTxt.getText().toString().equals("")){
            Toast.makeText(this,"Choose Software Used",Toast.LENGTH_SHORT).show();
        }
        else if(code_result_paths.size()==0){
            Toast.makeText(this,"Choose Code Result file",Toast.LENGTH_SHORT).show();
        }
        else if(expectedTxt.getText().toString().trim().equals("")){
            Toast.makeText(this,"Enter Expected word count",Toast.LENGTH_SHORT).show();
        }
        else if(targetTxt.getText().toString().trim().equals("")){
            Toast.makeText(this,"Enter Target Journal",Toast.LENGTH_SHORT).show();
        }
        else if(rd_style_otherTxt.getText().toString().equals("")){
            Toast.makeText(this,"Choose Referencing style",Toast.LENGTH_SHORT).show();
        }
        else if(commentTxt.getText().toString().trim().equals("")){
            Toast.makeText(this,"Enter Specific Comment",Toast.LENGTH_SHORT).show();
        }

        else {

            // Values are put in the order the checks ran; each file key is filled by
            // Utils.changeToFile from its Uri list.
            RequestParams params = new RequestParams();

            params.put("service_id", project_id);
            params.put("topic_of_research", topicTxt.getText().toString());
            // If changeToFile throws, the user is told and nothing is sent. The same holds for
            // the other two file keys below.
            try {
                params.put("base_papers[]", Utils.changeToFile(TechnicalPaperWriting.this, basepaper_paths));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("objectives_of_research",researchObjectiveTxt.getText().toString());
            params.put("problem_statement", problemTxt.getText().toString());

            // Looks up the checked button of the software group to read its label for the split
            // below.
            RadioButton radioButton_software = (RadioButton) findViewById(softwareRadio.getCheckedRadioButtonId());
            String software_item = radioButton_software.getText().toString();
            // When the checked button's label equals "Others", the server gets "Others" plus the
            // typed name in other_software. Any other label sends the field text itself as
            // software.
            if(software_item.equals("Others")){
                params.put("software", "Others");
                params.put("other_software", rd_otherTxt.getText().toString());
            }
            else{
                params.put("software", rd_otherTxt.getText().toString());
            }

            try {
                params.put("upload_code_result[]", Utils.changeToFile(TechnicalPaperWriting.this, code_result_paths));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("word_count", expectedTxt.getText().toString());
            params.put("target_journal", targetTxt.getText().toString());

            // Same split as software: a checked label equal to Others sends Others plus the typed
            // style in other_referencing_style, otherwise the field text is the style.
            RadioButton radioButton_style = (RadioButton) findViewById(referenceRadio.getCheckedRadioButtonId());
            String style_item = radioButton_style.getText().toString();
            if(style_item.equals("Others")){
                params.put("referencing_style", "Others");
                params.put("other_referencing_style", rd_style_otherTxt.getText().toString());
            }
            else{
                params.put("referencing_style", rd_style_otherTxt.getText().toString());
            }
            // relevant_files may be empty here, since validation does not require relevant files.
            try {
                params.put("relevant_file[]", Utils.changeToFile(TechnicalPaperWriting.this, relevant_files));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("specific_comments", commentTxt.getText().toString());


            // On success a broadcast with action Constant.SENDBRODCAST is sent and the activity
            // finishes; on failure only a toast is shown and the form stays filled, so the user
            // can submit again.
            ApiManager.manager.serviCalltoSubmitForm(TechnicalPaperWriting.this, ApiManager.TECHNICAL_PAPER_DEVLOPMENT_RESULT_SHARES_PROCESS,
                    params, new ApiManager.SuccessBlock() {
                        @Override
                        public void success(String response) {
                            Intent intent = new Intent();
                            intent.setAction(Constant.SENDBRODCAST);
                            sendBroadcast(intent);
                            finish();
                        }

                        @Override
                        public void failure(String error) {
                            Utils.displayToast(TechnicalPaperWriting.this, "Check Your Connection");
                        }
                    });
        }
    }

    /**
     * Saves which row and which list asked for a file, then opens FilePickerActivity for one file
     * with images and videos hidden, using request code 10 that onActivityResult checks.
     */
    public void questionfileadd(int position,int type) {
        this.type = type;
        this.position = position;
        Intent intent = new Intent(TechnicalPaperWriting.this, FilePickerActivity.class);
        // The new empty list assigned to mediaFiles is passed as the selection, so no earlier pick
        // shows as preselected.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three branches differ only in list, model field and adapter, chosen by the saved
        // type code. A cancelled picker or a different request code leaves every list unchanged.
        if (requestCode == 10 && resultCode == RESULT_OK && type == 0) {

            mediaFiles.clear();
            // Only the first returned file is used, which matches the single-file limit set in
            // questionfileadd.
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));

            basepapermodel = new UploadquestionModel();
            basepapermodel.path = mediaFiles.get(0).getPath();
            basepapermodel.name = mediaFiles.get(0).getName();

            // When the list is a single slot with an empty path, it becomes the picked file.
            // Otherwise the file replaces the row at the saved position.
            if (basepaperlist.size() == 1 && basepaperlist.get(0).path.equals("")) {
                basepaperlist.clear();
                basepaperlist.add(basepapermodel);
            } else {
                // Replaces the row at the saved position; with three rows and position 1 the
                // second row gets the file and the other rows stay as they were.
                basepaperlist.set(position, basepapermodel);
            }
            // The updated list is handed back to the adapter with its type code so the row shows
            // the new name.
            upload_base_adpter.addAll(basepaperlist,0);

        } else if (requestCode == 10 && resultCode == RESULT_OK && type == 1) {

            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));

            uploadrelevantfilemodel = new UploadquestionModel();
            uploadrelevantfilemodel.path = mediaFiles.get(0).getPath();
            uploadrelevantfilemodel.name = mediaFiles.get(0).getName();

            // Same rule as base papers: a lone empty row is swapped for the pick, otherwise the
            // saved row is replaced.
            if (uploadrelevantfilelist.size() == 1 && uploadrelevantfilelist.get(0).path.equals("")) {
                uploadrelevantfilelist.clear();
                uploadrelevantfilelist.add(uploadrelevantfilemodel);
            } else {
                uploadrelevantfilelist.set(position, uploadrelevantfilemodel);
            }
            upload_file_adpter.addAll(uploadrelevantfilelist, 1);

        } else if (requestCode == 10 && resultCode == RESULT_OK && type == 2) {

            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));

            uploadcoderesultmodel = new UploadquestionModel();
            uploadcoderesultmodel.path = mediaFiles.get(0).getPath();
            uploadcoderesultmodel.name = mediaFiles.get(0).getName();

            // Same rule for code results, using the saved position.
            if (uploadccoderesultlist.size() == 1 && uploadccoderesultlist.get(0).path.equals("")) {
                uploadccoderesultlist.clear();
                uploadccoderesultlist.add(uploadcoderesultmodel);
            } else {
                uploadccoderesultlist.set(position, uploadcoderesultmodel);
            }
            uploa_code_result_adapter.addAll(uploadccoderesultlist, 2);
        }
    }

    /**
     * Removing from a list with more than one row deletes that row; the last row is reset to empty
     * path and name instead, so the section keeps one picker row. With two rows, removing row 0
     * leaves one, and removing again blanks it.
     */
    public void removeFilePath(int postion,int type) {
        this.type = type;
        this.position = postion;
        if (type == 0) {
            if (basepaperlist.size() > 1) {
                basepaperlist.remove(postion);
                upload_base_adpter.addAll(basepaperlist,0);
            } else {
                basepapermodel = new UploadquestionModel();
                basepapermodel.path = "";
                basepapermodel.name = "";
                basepaperlist.set(postion, basepapermodel);
                upload_base_adpter.addAll(basepaperlist,0);
            }
        } else if (type==1){
            // Same remove-or-blank rule for relevant files.
            if (uploadrelevantfilelist.size() > 1) {
                uploadrelevantfilelist.remove(postion);
                upload_file_adpter.addAll(uploadrelevantfilelist,1);
            } else {
                uploadrelevantfilemodel = new UploadquestionModel();
                uploadrelevantfilemodel.path = "";
                uploadrelevantfilemodel.name = "";
                uploadrelevantfilelist.set(postion, uploadrelevantfilemodel);
                upload_file_adpter.addAll(uploadrelevantfilelist,1);
            }
        }else if (type==2){
            // Same remove-or-blank rule for code results; a blanked row is skipped by
            // clickToSubmitBtn, so the Choose Code Result file check fails until a new file is
            // picked.
            if (uploadccoderesultlist.size() > 1) {
                uploadccoderesultlist.remove(postion);
                uploa_code_result_adapter.addAll(uploadccoderesultlist,2);
            } else {
                uploadcoderesultmodel = new UploadquestionModel();
                uploadcoderesultmodel.path = "";
                uploadcoderesultmodel.name = "";
                uploadccoderesultlist.set(postion, uploadcoderesultmodel);
                uploa_code_result_adapter.addAll(uploadccoderesultlist,2);
            }
        }
    }

}
