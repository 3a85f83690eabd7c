/*
 * Collects a review-paper-writing request (text fields, a referencing style and up to ten
 * reference-paper files) and posts it through ApiManager. init builds a one-row user-details list
 * from stored user info and intent extras, and seeds the file list with one empty row.
 * questionfileadd and removeFilePath take a row position and type. questionfileadd stores them in
 * fields that onActivityResult later reads to place the picked file, so a pick has to be started
 * through questionfileadd. After a successful submit the screen broadcasts Constant.SENDBRODCAST
 * and closes.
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

public class ReviewPaperWriting extends AppCompatActivity implements View.OnClickListener {
    InterPretationUserDetailAdpter user_adpter;
    Uploadquestionnaireadapter uploadquestionnaireadapter;
    /**
     * Holds the single row shown in the user-details list; it is built once in init.
     */
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    /**
     * Rows behind the reference-paper list. init adds one row, onClick stops adding at 10 rows,
     * removeFilePath blanks the last row instead of removing it, and onActivityResult clears only
     * to re-add at once, so the list is never empty.
     */
    ArrayList<UploadquestionModel> uploadquestionslist=new ArrayList<>();
    /**
     * Scratch model; a fresh instance is created each time a row is blanked or filled, so rows
     * never share one object.
     */
    UploadquestionModel uploadquestionModel = new UploadquestionModel();
    Button submit_btn;
    ImageView title_logo;
    RecyclerView rc_user_datails, rc_code_result;
    /**
     * Replaced by a new empty list at each picker launch and refilled from the picker result; only
     * its first entry is read.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * Set by questionfileadd and removeFilePath and read by onActivityResult. position is the row
     * index a picked file is written to, and type selects the list (this screen acts only on 0).
     */
    int type, position;
    EditText areaOfResearchExitTxt,objectivesOfStudy,expectedWordCountEditTxt,targetJournalEditTxt,numberOfReferenceEditTxt
            ,rd_style_otherTxt,commentTxt;
    RadioGroup referenceRadio;
    Button btn_upload_code_result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_paper_writing);
        init();
        Utils.crashLytics(this);
    }

    public void back_btn(View v) {
        finish();
    }
    @SuppressLint("WrongConstant")
    void init() {
        title_logo = findViewById(R.id.title);
        // The logo URL comes from the launching intent's "logo_url" extra.
        Glide.with(this).load(getIntent().getStringExtra("logo_url")).into(title_logo);
        rc_user_datails = findViewById(R.id.rc_user_datails_technical_paper);
        rc_code_result= findViewById(R.id.rc_code_result);
        btn_upload_code_result=findViewById(R.id.btn_upload_code_result);

        areaOfResearchExitTxt=findViewById(R.id.areaOfResearchExitTxt);
        objectivesOfStudy=findViewById(R.id.objectivesOfStudy);
        expectedWordCountEditTxt=findViewById(R.id.expectedWordCountEditTxt);
        targetJournalEditTxt=findViewById(R.id.targetJournalEditTxt);
        numberOfReferenceEditTxt=findViewById(R.id.numberOfReferenceEditTxt);
        commentTxt=findViewById(R.id.commentTxt);
        referenceRadio=findViewById(R.id.referenceRadio);
        rd_style_otherTxt=findViewById(R.id.rd_style_otherTxt);

        submit_btn = findViewById(R.id.submitBtn);

        UserInfomodel userInfo = Prefrence.getUserInfo(this);
        // The sales and word-count values come from the launching intent; the rest come from
        // stored user info.
        userDetails.add(new UserDetails(userInfo.name, userInfo.student_email, userInfo.official_mobile,
                getIntent().getStringExtra("sales"),getIntent().getStringExtra("word_count")));
        // Prefills the word count from the same extra; the user can still edit it before
        // submitting.
        expectedWordCountEditTxt.setText(getIntent().getStringExtra("word_count"));
        user_adpter = new InterPretationUserDetailAdpter(this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(this);
        userDetailsLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);

       //Upload Reference Paper
        uploadquestionnaireadapter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager referencePaperLayoutManager = new LinearLayoutManager(this);
        referencePaperLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_code_result.setLayoutManager(referencePaperLayoutManager);
        rc_code_result.setAdapter(uploadquestionnaireadapter);
        // Starts with one empty row so there is a slot for the first file.
        uploadquestionslist.add(new UploadquestionModel());
        uploadquestionnaireadapter.addAll(uploadquestionslist,0);

        btn_upload_code_result.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        //radio button click code

        referenceRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each named style writes its name into the hidden text field, which submit later
                // sends as the style. Choosing "other" clears and shows the field so the user
                // types the style; for example, checking MLA hides the field and leaves "MLA" in
                // it.
                if (checkedId==R.id.rb_style_other){
                    rd_style_otherTxt.setVisibility(View.VISIBLE);
                    rd_style_otherTxt.setText("");
                }else if (checkedId==R.id.rb_style_APA){
                    rd_style_otherTxt.setVisibility(View.GONE);
                    rd_style_otherTxt.setText("APA");
                }else if (checkedId==R.id.rb_style_MLA){
                    rd_style_otherTxt.setVisibility(View.GONE);
                    rd_style_otherTxt.setText("MLA");
                }else if (checkedId==R.id.rb_style_Harvard){
                    rd_style_otherTxt.setVisibility(View.GONE);
                    rd_style_otherTxt.setText("Harvard");
                }else if (checkedId==R.id.rb_style_Chicago){
                    rd_style_otherTxt.setVisibility(View.GONE);
                    rd_style_otherTxt.setText("Chicago");
                }
            }
        });
    }
    //clickSubmit Btn
    public  void clickToSubmitBtn(String project_id) {
        // Paths are gathered before validation, and rows with an empty path are skipped, so rows
        // [A, "", B] yield two URIs.
        ArrayList<Uri> reference_paper_uris = new ArrayList<Uri>();
        for (int j = 0; j < uploadquestionslist.size(); j++) {
            if (!uploadquestionslist.get(j).path.equals("")){
                reference_paper_uris.add(Uri.parse(uploadquestionslist.get(j).path));

            }
        }
        // Checks run in this order and stop at the first empty field with a toast. trim makes a
        // whitespace-only entry count as empty, but the values sent below are untrimmed.
        if (areaOfResearchExitTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter area of research", Toast.LENGTH_LONG).show();
        } else if (objectivesOfStudy.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter objective of study", Toast.LENGTH_LONG).show();

        }  else if (expectedWordCountEditTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter expected word count", Toast.LENGTH_LONG).show();

        } else if (targetJournalEditTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter target journal", Toast.LENGTH_LONG).show();

        } else if (numberOfReferenceEditTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter number of reference", Toast.LENGTH_LONG).show();

        }
        else if (referenceRadio.getCheckedRadioButtonId() == -1) {
            // -1 is what RadioGroup returns when no button is checked.
            Toast.makeText(this, "Please Choose Refference Style", Toast.LENGTH_SHORT).show();
        }
        else if (commentTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter comment", Toast.LENGTH_LONG).show();

        } else {
            RequestParams params = new RequestParams();
            params.put("service_id", project_id);
            params.put("topic_of_research", areaOfResearchExitTxt.getText().toString());
            params.put("objectives_of_study", objectivesOfStudy.getText().toString());
            params.put("word_count", expectedWordCountEditTxt.getText().toString());
            params.put("target_journal", targetJournalEditTxt.getText().toString());
            params.put("number_of_references", numberOfReferenceEditTxt.getText().toString());
            // If the files cannot be opened, the user is told and nothing is sent.
            try {
                params.put("reference_papers[]", Utils.changeToFile(this,reference_paper_uris));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            // Validation above guarantees a checked button, so this lookup finds one.
            RadioButton radioButton=findViewById(referenceRadio.getCheckedRadioButtonId());
            // Compares the button's label, not its id. Any other label sends the style name the
            // radio listener left in the text field.
            if(radioButton.getText().toString().equals("Others")){
                params.put("referencing_style","Others" );
                params.put("other_referencing_style",rd_style_otherTxt.getText().toString());
            }else{
                params.put("referencing_style",rd_style_otherTxt.getText().toString());
            }
            params.put("specific_comments", commentTxt.getText().toString());

            // Success broadcasts the refresh action and closes the screen. Failure only shows a
            // toast and leaves the form filled so it can be sent again.
            ApiManager.manager.serviCalltoSubmitForm(this, ApiManager.REVIEW_PAPER_WRITING_PROCESS, params, new ApiManager.SuccessBlock() {
                @Override
                public void success(String response) {
                    Intent intentForSendingTheData = new Intent();
                    intentForSendingTheData.setAction(Constant.SENDBRODCAST);
                    sendBroadcast(intentForSendingTheData);
                    finish();
                }

                @Override
                public void failure(String falureMessage) {
                    Toast.makeText(ReviewPaperWriting.this, "Check Your Connetcion", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_upload_code_result:
                // Caps the list at 10 rows, so further taps do nothing. The adapter is handed the
                // whole list again with type 0.
                if (uploadquestionslist.size()<10){
                    uploadquestionslist.add(new UploadquestionModel());
                    uploadquestionnaireadapter.addAll(uploadquestionslist,0);
                    uploadquestionnaireadapter.notifyDataSetChanged();
                }
                break;
            case R.id.submitBtn:
                // Submission is attempted only with a connection; otherwise a dialog is shown and
                // nothing is validated.
                if (Utils.isInternetConnected(this)){
                    clickToSubmitBtn(getIntent().getStringExtra("project_id"));
                }else{
                    ViewDialog.viewDialog.showDialog(this,getString(R.string.no_internet_msg));
                }
                break;

        }
    }

    /**
     * Remembers which row and list the pick is for, then opens the picker for a single file, with
     * images and videos hidden, under request code 10.
     */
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

    /**
     * Removes a row when more than one exists. The last row is blanked instead, so the list never
     * becomes empty; onActivityResult reads row 0.
     */
    public void removeFilePath(int position, int type) {
        this.type=type;
        this.position=position;
        // Only type 0 is handled on this screen; any other type leaves the list unchanged. For
        // example, rows [A, B] with position 0 become [B], and removing again blanks the last row
        // to [""].
        if (type==0){
                if (uploadquestionslist.size() > 1) {
                    uploadquestionslist.remove(this.position);
                    uploadquestionnaireadapter.addAll(uploadquestionslist,0);
                } else {
                    uploadquestionModel = new UploadquestionModel();
                    uploadquestionModel.path = "";
                    uploadquestionModel.name = "";
                    uploadquestionslist.set(this.position, uploadquestionModel);
                    uploadquestionnaireadapter.addAll(uploadquestionslist,0);
                }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the list untouched.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (type==0){
                mediaFiles.clear();
                // The picker allows one selection, so entry 0 is the picked file.
                mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra("MEDIA_FILES"));
                data.getData();
                uploadquestionModel = new UploadquestionModel();
                uploadquestionModel.path = mediaFiles.get(0).getPath();
                uploadquestionModel.name = mediaFiles.get(0).getName();
                // If the list is a single row with an empty path, it is replaced by the picked
                // file. Otherwise only the row at the stored position is overwritten.
                if (uploadquestionslist.size() == 1 && uploadquestionslist.get(0).path.equals("")) {
                    uploadquestionslist.clear();
                    uploadquestionslist.add(uploadquestionModel);
                } else {
                    // Uses the position stored by the latest questionfileadd or removeFilePath
                    // call; for example, [A, ""] with position 1 becomes [A, C].
                    uploadquestionslist.set(position, uploadquestionModel);

                }
                // The adapter receives the whole list again to redraw it.
                uploadquestionnaireadapter.addAll(uploadquestionslist,0);
            }

        }
    }

}
