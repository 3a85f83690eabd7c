/*
 * Collects a thesis-writing order, attaches one synopsis file and up to ten relevant files, and
 * submits it all as one form request. onCreate binds the views in registerIds, which fills two
 * lists: a one-row user-details list built from stored user info and Intent extras, and a list of
 * file entries that starts with one blank entry. File choices go through the file picker and come
 * back in onActivityResult. Request code 100 sets the synopsis path, and request code 10 fills the
 * entry whose index and type questionfileadd stored earlier in the position and type fields. On
 * submit, clicktosubmitbutton checks the fields in order, builds RequestParams from them and, on
 * success, sends a broadcast and closes the screen.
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

public class ThesisWriting extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rc_user_datails;
    /**
     * Holds the single row shown in the user-details list; it is filled once in
     * setDetailRecyclerView.
     */
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    ImageView title_logo;
    Button upload_data_btn1;
    TextView upload_data_txt1;
    InterPretationUserDetailAdpter user_adpter;
    Uploadquestionnaireadapter upload_file_adpter;
    /**
     * File entries behind the questionnaire list: it starts with one blank entry, grows by one per
     * add-button tap up to ten, and removal never leaves it with fewer than one entry. Entries
     * with an empty path are skipped at submit.
     */
    ArrayList<UploadquestionModel> uploadquestionslist = new ArrayList<>();
    Button upload_questions_btn;
    RecyclerView rc_upload_questionnaire;
    /**
     * Reassigned to a new object by removeFilePath and onActivityResult before each store into the
     * list, so no list element shares it with a later change.
     */
    UploadquestionModel uploadquestionModel = new UploadquestionModel();
    /**
     * Replaced by a fresh empty list each time the picker opens and passed in as its preselected
     * files, then refilled from the picker's result.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * Set by questionfileadd and removeFilePath. For request code 10, onActivityResult reads them
     * to know which entry the picked file replaces, and it acts only when type is 0.
     */
    int position, type;
    EditText areaOfResearchExitTxt;
    EditText objectivesOfStudy;
    EditText wordCountExitTxt;
    EditText commentTxt;
    EditText referenceEditTxt;
    RadioGroup referenceRadio;
    /**
     * Holds the reference style that is actually submitted: the radio listener writes a fixed
     * style name into it for each listed button except Others, which clears it and shows it for
     * typing.
     */
    EditText rd_style_otherTxt;
    Button submit_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before registerIds, whose findViewById calls look up views in this layout.
        setContentView(R.layout.activity_thesis_writing);
        registerIds();
        Utils.crashLytics(this);
    }

    public void back_btn(View view) {
        finish();
    }

    void registerIds() {
            title_logo=(ImageView)findViewById(R.id.title);
        // The header logo URL comes from the launching Intent's logo_url extra, and Glide loads it
        // into the title image without blocking onCreate.
        Glide.with(this).load(getIntent().getStringExtra("logo_url")).into(title_logo);
        rc_user_datails = (RecyclerView) findViewById(R.id.rc_user_datails_technical_paper);
        upload_data_btn1 = (Button) findViewById(R.id.upload_data_btn1);
        upload_data_txt1 = (TextView) findViewById(R.id.upload_data_txt1);
        upload_questions_btn = (Button) findViewById(R.id.upload_questions_btn);
        rc_upload_questionnaire = (RecyclerView) findViewById(R.id.rc_upload_questionnaire);
        areaOfResearchExitTxt = (EditText) findViewById(R.id.areaOfResearchExitTxt);
        objectivesOfStudy = (EditText) findViewById(R.id.objectivesOfStudy);
        wordCountExitTxt = (EditText) findViewById(R.id.wordCountExitTxt);
        commentTxt = (EditText) findViewById(R.id.commentTxt);
        referenceEditTxt = (EditText) findViewById(R.id.referenceEditTxt);
        referenceRadio = (RadioGroup) findViewById(R.id.referenceRadio);
        rd_style_otherTxt = (EditText) findViewById(R.id.rd_style_otherTxt);
        submit_btn = (Button) findViewById(R.id.submitBtn);

        upload_data_btn1.setOnClickListener(this);
        upload_questions_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // Called only after the fields are bound, because it writes the word_count extra into
        // wordCountExitTxt.
        setDetailRecyclerView();

        // The text field holds the chosen style; it is only editable for "Others"
        referenceRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Only Others leaves the field visible and empty. Switching from APA to Others,
                // for example, clears the preset "APA" so the user must type a style.
                if (checkedId == R.id.rb_style_other) {
                    rd_style_otherTxt.setVisibility(View.VISIBLE);
                    rd_style_otherTxt.setText("");

                } else if (checkedId == R.id.rb_style_APA) {
                    rd_style_otherTxt.setVisibility(View.GONE);
                    rd_style_otherTxt.setText("APA");

                } else if (checkedId == R.id.rb_style_MLA) {
                    rd_style_otherTxt.setVisibility(View.GONE);
                    rd_style_otherTxt.setText("MLA");

                } else if (checkedId == R.id.rb_style_Harvard) {
                    rd_style_otherTxt.setVisibility(View.GONE);
                    rd_style_otherTxt.setText("Harvard");

                } else if (checkedId == R.id.rb_style_Chicago) {
                    rd_style_otherTxt.setVisibility(View.GONE);
                    rd_style_otherTxt.setText("Chicago");

                } else if (checkedId == R.id.rb_style) {
                    rd_style_otherTxt.setVisibility(View.GONE);
                    rd_style_otherTxt.setText("Not Applicable");

                }

            }
        });
    }


    @SuppressLint("WrongConstant")
    public void setDetailRecyclerView() {
        // The stored user's name, email and mobile fill the single details row together with the
        // sales and word_count extras.
        UserInfomodel userInfomodel = Prefrence.getUserInfo(this);

        try {
            // Pre-fills the word count passed in by the launching screen; the user can still edit
            // it before submitting.
            wordCountExitTxt.setText(getIntent().getStringExtra("word_count"));
        }catch (Exception e){

        }

        userDetails.add(new UserDetails(userInfomodel.name, userInfomodel.student_email, userInfomodel.official_mobile, getIntent().getStringExtra("sales"), getIntent().getStringExtra("word_count")));
        user_adpter = new InterPretationUserDetailAdpter(ThesisWriting.this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(ThesisWriting.this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);

        upload_file_adpter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager relevantFileLayoutManager = new LinearLayoutManager(this);
        relevantFileLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_questionnaire.setLayoutManager(relevantFileLayoutManager);
        rc_upload_questionnaire.setAdapter(upload_file_adpter);

        // Seeds one blank entry so a picker row shows from the start. The 0 passed to the adapter
        // is the type value that removeFilePath and onActivityResult require for this list.
        uploadquestionslist.add(new UploadquestionModel());
        upload_file_adpter.addAll(uploadquestionslist, 0);
    }

    public void clicktosubmitbutton(String project_id)
    {


        // Builds one URI per entry with a non-empty path: for entries with paths a, "" and b it
        // yields two URIs. This runs before validation, so the list is built even when a check
        // below fails.
        ArrayList<Uri> relevantFileUris = new ArrayList<Uri>();
        for (int i = 0; i < uploadquestionslist.size(); i++) {
            if (!uploadquestionslist.get(i).path.equals(""))
                relevantFileUris.add(Uri.parse(uploadquestionslist.get(i).path));
        }

        // Checks run in order; only the first failing one shows a toast, and it stops the submit.
        // Objectives of study and references are not checked, so they may be sent empty.
        if (areaOfResearchExitTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter topic of research", Toast.LENGTH_LONG).show();

        } else if (wordCountExitTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter word count", Toast.LENGTH_LONG).show();

        } else if (upload_data_txt1.getText().toString().trim().equals("")) {
            // upload_data_txt1 gets text only from a request-100 pick result, so this blocks
            // submission until a synopsis file is chosen.
            Toast.makeText(this, "Please select image", Toast.LENGTH_LONG).show();

        } else if (commentTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter comment", Toast.LENGTH_LONG).show();

        }   else if (referenceRadio.getCheckedRadioButtonId() == -1) {
            // RadioGroup returns -1 when no button is checked.
            Toast.makeText(this, "Please select preference Style", Toast.LENGTH_LONG).show();
        } else if (rd_style_otherTxt.getText().toString().equals("")) {

            // Reached only when a style is checked but its field is empty. For the five fixed
            // styles the listener has already filled it, so this case means Others with nothing
            // typed.
            Toast.makeText(this, "Enter Software", Toast.LENGTH_SHORT).show();
        } else {


            // The project_id extra from the launching Intent is sent as service_id; the other keys
            // name the form fields.
            RequestParams params = new RequestParams();
            params.put("service_id", project_id);
            params.put("topic_of_research", areaOfResearchExitTxt.getText().toString());
            params.put("objective_of_study", objectivesOfStudy.getText().toString());
            params.put("word_count", wordCountExitTxt.getText().toString());
            // Both file conversions share one try, so a missing synopsis or relevant file aborts
            // the whole submit before any request is sent.
            try {
                params.put("synopsis_of_study", Utils.changeToSingleFile(this, upload_data_txt1.getText().toString()));
                params.put("relevant_file[]", Utils.changeToFile(this, relevantFileUris));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }

            params.put("references_used", referenceEditTxt.getText().toString());
            // The checked button is looked up again to tell Others apart from the fixed styles;
            // validation above ensures its id is not -1 here.
            RadioButton radioButton = findViewById(referenceRadio.getCheckedRadioButtonId());
            // Example: Others with "IEEE" typed sends writting_style_preference=Others and
            // other_writting_style_preference=IEEE, while MLA sends writting_style_preference=MLA,
            // the text the listener preset, and no other-style key.
            if(radioButton.getText().toString().equals("Others"))
            {
                params.put("writting_style_preference",radioButton.getText().toString());
                params.put("other_writting_style_preference",rd_style_otherTxt.getText().toString());
            }else {
                params.put("writting_style_preference",rd_style_otherTxt.getText().toString());
            }
            params.put("specific_comments", commentTxt.getText().toString());
            // On success a broadcast with the Constant.SENDBRODCAST action is sent before the
            // screen finishes.
            ApiManager.manager.serviCalltoSubmitForm(this, ApiManager.THESIS_WRITING_PROCESS, params, new ApiManager.SuccessBlock() {
                @Override
                public void success(String respones) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.SENDBRODCAST);
                    sendBroadcast(intent);
                    finish();
                }

                @Override
                public void failure(String error) {

                }
            });
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.upload_data_btn1:
                // Request code 100 marks this pick as the synopsis in onActivityResult. Only files
                // are listed, with images and videos hidden, and at most one can be chosen.
                Intent intent = new Intent(ThesisWriting.this, FilePickerActivity.class);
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
                // Caps the list at ten entries; later taps are ignored. Each time, the whole list
                // is passed to the adapter again and then refreshed.
                if (uploadquestionslist.size() < 10) {
                    uploadquestionslist.add(new UploadquestionModel());
                    upload_file_adpter.addAll(uploadquestionslist, 0);
                    upload_file_adpter.notifyDataSetChanged();
                }
                break;
            case R.id.submitBtn:
                // Submit is attempted only when Utils reports a connection. Otherwise a dialog
                // shows the no-internet message and no field is checked.
                if(Utils.isInternetConnected(this)) {
                    clicktosubmitbutton(getIntent().getStringExtra("project_id"));
                }else {
                    ViewDialog.viewDialog.showDialog(ThesisWriting.this,getString(R.string.no_internet_msg));
                }
        }

    }
    /**
     * Remembers which entry and list type the next picked file belongs to, then opens the
     * single-file picker with request code 10. The file is applied later in onActivityResult, so
     * position and type must stay unchanged until the result returns.
     */
    public void questionfileadd(int position,int type) {
        this.type=type;
        this.position=position;

            Intent intent = new Intent(ThesisWriting.this, FilePickerActivity.class);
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
     * Acts only on type 0. With three entries, removing position 1 leaves two, and later entries
     * shift down one index.
     */
    public void removeFilePath(int position,int type) {
        this.type=type;
        this.position=position;
         if(type==0) {

            if (uploadquestionslist.size() > 1) {
                uploadquestionslist.remove(this.position);
                upload_file_adpter.addAll(uploadquestionslist, 0);
            } else {
                // Keep one empty entry so the list is never empty
                uploadquestionModel = new UploadquestionModel();
                uploadquestionModel.path = "";
                uploadquestionModel.name = "";
                uploadquestionslist.set(this.position, uploadquestionModel);
                upload_file_adpter.addAll(uploadquestionslist, 0);


            }
        }
    }

    // 100: synopsis file, 10: questionnaire file for the entry at position
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // The picker returns its selection under MEDIA_FILES; with at most one allowed, element 0
       // is the picked file, and its path becomes the text that submit checks and converts as the
       // synopsis.
       if (requestCode == 100 && resultCode == RESULT_OK) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            upload_data_txt1.setText(mediaFiles.get(0).getPath());

           }else if (requestCode == 10 && resultCode == RESULT_OK ) {

           // type was set by the last questionfileadd call; a result for any other type is ignored
           // here.
           if(type==0){
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            uploadquestionModel = new UploadquestionModel();
            uploadquestionModel.path = mediaFiles.get(0).getPath();
            uploadquestionModel.name = mediaFiles.get(0).getName();
            // A single blank entry is replaced by the new file. Otherwise the file replaces the
            // entry at position, so files in other entries are kept.
            if (uploadquestionslist.size() == 1 && uploadquestionslist.get(0).path.equals("")) {
                uploadquestionslist.clear();
                uploadquestionslist.add(uploadquestionModel);

            } else {
                uploadquestionslist.set(position, uploadquestionModel);
            }

            upload_file_adpter.addAll(uploadquestionslist, 0);
           }


       }
    }
}
