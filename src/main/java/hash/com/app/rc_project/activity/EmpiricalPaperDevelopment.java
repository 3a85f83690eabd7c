/*
 * Collects an empirical-paper order form, attaches up to ten reference files, validates the fields
 * and posts them as one multipart request. init finds the views, shows one row of the user's
 * stored profile, seeds one blank file slot and wires listeners that copy the chosen software and
 * referencing style into text fields. Those two fields are what validation and submission read.
 * questionfileadd stores a slot index and type, then opens a file picker, and onActivityResult
 * reads them back to place the picked file, so the two must run in that order. basepaperlist is
 * the single source of slots and is pushed to the adapter again after every change; a successful
 * submit broadcasts an event and closes the screen.
 */
package hash.com.app.rc_project.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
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
 * Handles clicks for the add-file and submit buttons through onClick, which switches on the view
 * id.
 */
public class EmpiricalPaperDevelopment extends AppCompatActivity implements View.OnClickListener {

    RecyclerView rc_base_paper, rc_user_datails;
    Button upload_file_btn, btn_upload_code_result, submitBtn;
    /**
     * Replaced with a new empty list each time the picker opens, so no earlier file is shown as
     * preselected; results are copied in during onActivityResult.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    /**
     * One entry per upload row; an entry with an empty path is a blank slot that submit skips. The
     * add button caps the list at 10, and removeFilePath never lets it drop below one entry.
     */
    ArrayList<UploadquestionModel> basepaperlist = new ArrayList<UploadquestionModel>();
    /**
     * A new model is built each time a slot is filled or blanked, so the object stored in the list
     * is replaced rather than changed in place.
     */
    UploadquestionModel basepapermodel = new UploadquestionModel();
    LinearLayout sftwr_others;
    /**
     * Kept from the last questionfileadd or removeFilePath call, because the picker result does
     * not say which slot it belongs to; only type 0 is acted on.
     */
    int type, position;
    ImageView title_logo;
    /**
     * software_preferred_others always ends up holding the software name to send: the spinner
     * listener fills it, or clears it for typing when Other is chosen.
     */
    EditText commentTxt, topicTxt, researchObjectiveTxt, expectedTxt, targetTxt, numberofref, software_preferred_others;
    Spinner methodologyspin, software_prefered;
    RadioGroup softwareRadio, referenceRadio;
    /**
     * Holds the chosen referencing style: filled from the checked radio label, or typed by the
     * user when the other-style button is checked.
     */
    EditText rd_style_otherTxt;
    TextView rd_otherTxt;
    RadioButton rb_yes,rb_no,rb_other,rb_style_APA,rb_style_MLA,rb_style_Harvard,rb_style_Chicago,rb_style_other;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, since init looks up every view in it.
        setContentView(R.layout.activity_empirical_paper_development);
        init();
        Utils.crashLytics(this);
    }

    public void back_btn(View v) {
        finish();
    }

    @SuppressLint("WrongConstant")
    public void init() {
        title_logo=findViewById(R.id.title);
        Glide.with(EmpiricalPaperDevelopment.this).load(getIntent().getStringExtra("logo_url")).into(title_logo);
        rc_user_datails = findViewById(R.id.rc_user_datails);
        rc_base_paper = findViewById(R.id.rc_upload_file);
        upload_file_btn = findViewById(R.id.upload_file_btn);
        btn_upload_code_result = findViewById(R.id.btn_upload_code_result);
        submitBtn = findViewById(R.id.submitBtn);
        sftwr_others = findViewById(R.id.sft_other);
        methodologyspin = findViewById(R.id.methodologypreferred);
        software_prefered = findViewById(R.id.software_preferred);
        topicTxt = findViewById(R.id.topicTxt);
        researchObjectiveTxt = findViewById(R.id.researchObjectiveTxt);
        expectedTxt = findViewById(R.id.expectedTxt);
        targetTxt = findViewById(R.id.targetTxt);
        numberofref = findViewById(R.id.numberofreferences);
        software_preferred_others = findViewById(R.id.software_preferred_others);

        rd_otherTxt = findViewById(R.id.rd_otherTxt);
        rd_style_otherTxt = findViewById(R.id.rd_style_otherTxt);

        commentTxt = findViewById(R.id.commentTxt);

        // Prefills the word count from the "word_count" extra; any exception is ignored, leaving
        // the field as the layout set it.
        try {
            expectedTxt.setText(getIntent().getStringExtra("word_count"));
        } catch (Exception e) {
        }


        UserInfomodel infomodel = Prefrence.getUserInfo(this);
        // The profile row is built from the stored user info plus the "sales" and "word_count"
        // extras, giving a one-item list for the details adapter.
        userDetails.add(new UserDetails(infomodel.name, infomodel.student_email, infomodel.official_mobile, getIntent().getStringExtra("sales"), getIntent().getStringExtra("word_count")));

        user_adpter = new InterPretationUserDetailAdpter(EmpiricalPaperDevelopment.this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(EmpiricalPaperDevelopment.this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);


        upload_base_adpter = new Uploadquestionnaireadapter(EmpiricalPaperDevelopment.this);
        LinearLayoutManager referencePaperLayoutManager = new LinearLayoutManager(EmpiricalPaperDevelopment.this);
        referencePaperLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_base_paper.setLayoutManager(referencePaperLayoutManager);
        rc_base_paper.setAdapter(upload_base_adpter);
        // One blank slot is seeded so a single upload row shows before any file is chosen.
        basepaperlist.add(new UploadquestionModel());
        upload_base_adpter.addAll(basepaperlist,0);


        upload_file_btn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        referenceRadio = findViewById(R.id.referenceRadio);
        rb_style_APA = findViewById(R.id.rb_style_APA);
        rb_style_MLA = findViewById(R.id.rb_style_MLA);
        rb_style_Harvard = findViewById(R.id.rb_style_Harvard);
        rb_style_Chicago = findViewById(R.id.rb_style_Chicago);
        rb_style_other = findViewById(R.id.rb_style_other);

        software_prefered.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Choosing Other clears and reveals the free-text box; any other item hides it and
                // copies the item text in. The "Select" placeholder is copied too, but submit
                // checks the spinner for that first.
                if (software_prefered.getSelectedItem().toString().trim().equals("Other")) {

                    software_preferred_others.setText("");
                    sftwr_others.setVisibility(View.VISIBLE);

                } else {

                    sftwr_others.setVisibility(View.GONE);
                    software_preferred_others.setText(software_prefered.getSelectedItem().toString());

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        softwareRadio = findViewById(R.id.softwareRadio);
        rb_yes = findViewById(R.id.yes);
        rb_no = findViewById(R.id.no);

        softwareRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

               // Only the "no" button reveals rd_otherTxt; any other id hides it, including -1
               // when the group's check is cleared.
               if (checkedId == R.id.no) {

                    rd_otherTxt.setVisibility(View.VISIBLE);

                } else {

                    rd_otherTxt.setVisibility(View.GONE);

                }

            }
        });

        referenceRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @SuppressLint("ResourceType")
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

                // Each named style copies its own label into rd_style_otherTxt, so the text field,
                // not the radio group, carries the value that submit checks.
                if (checkedId == R.id.rb_style_APA) {

                    rd_style_otherTxt.setText(rb_style_APA.getText().toString());

                }

                if (checkedId == R.id.rb_style_MLA) {

                    rd_style_otherTxt.setText(rb_style_MLA.getText().toString());
                }

                if (checkedId == R.id.rb_style_Harvard) {

                    rd_style_otherTxt.setText(rb_style_Harvard.getText().toString());
                }

                if (checkedId == R.id.rb_style_Chicago) {

                    rd_style_otherTxt.setText(rb_style_Chicago.getText().toString());
                }


                // This if/else runs for every id, so any named style hides the box right after
                // filling it, and the other-style button empties and shows it.
                if (checkedId == R.id.rb_style_other) {

                    rd_style_otherTxt.setText("");
                    rd_style_otherTxt.setVisibility(View.VISIBLE);

                } else {

                    rd_style_otherTxt.setVisibility(View.GONE);

                }



            }
        });

    }


    /**
     * Stores the slot and type for onActivityResult, then opens the picker for one document only,
     * with images and videos turned off. Request code 10 is the one onActivityResult checks.
     */
    public void questionfileadd(int position, int type) {
        this.type = type;

        this.position = position;
        Intent intent = new Intent(EmpiricalPaperDevelopment.this, FilePickerActivity.class);

        intent.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setShowFiles(true)
                .setSelectedMediaFiles(mediaFiles = new ArrayList<MediaFile>())
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(1)
                .build());


        startActivityForResult(intent, 10);


    }


    /**
     * For type 0, deletes the slot when more than one exists, or else blanks the only one.
     * Example: three slots and position 1 leaves two; one slot becomes a model with empty path and
     * name. Other types only store type and position.
     */
    public void removeFilePath(int position, int type) {
        this.type = type;

        this.position = position;

        if (type == 0) {

            if (basepaperlist.size() > 1) {

                basepaperlist.remove(position);

                upload_base_adpter.addAll(basepaperlist,0);


            } else {
                basepapermodel = new UploadquestionModel();
                basepapermodel.path = "";
                basepapermodel.name = "";
                basepaperlist.set(position, basepapermodel);

                upload_base_adpter.addAll(basepaperlist,0);
            }

        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.upload_file_btn:
                // A blank slot is added only while fewer than ten exist: at nine a tap makes ten,
                // and later taps do nothing.
                if (basepaperlist.size() < 10) {
                    basepaperlist.add(new UploadquestionModel());
                    upload_base_adpter.addAll(basepaperlist,0);
                upload_base_adpter.notifyDataSetChanged();

                }
                break;

            case R.id.submitBtn:

                // Connectivity is checked before validation; when offline only the dialog is shown
                // and the form is left as it is.
                if (Utils.isInternetConnected(this)){
                    cliclkToSubmitBtn(getIntent().getStringExtra("project_id"));
                }else {
                    ViewDialog.viewDialog.showDialog(this, getString(R.string.no_internet_msg));
                }

                break;
        }

    }

    /**
     * Gathers the URIs of the filled slots first, then checks the fields in a fixed order and
     * shows only the first failure's toast. The request is built and sent only when every check
     * passes; an empty file list is not rejected.
     */
    private void cliclkToSubmitBtn(final String projectId) {

        ArrayList<Uri> uris = new ArrayList<>();

        // Blank slots are skipped, so empty rows never become attachments.
        for (int i = 0; i < basepaperlist.size(); i++) {
            if (!basepaperlist.get(i).path.equals("")) {
                uris.add(Uri.parse(basepaperlist.get(i).path));
            }

        }

        if (topicTxt.getText().toString().trim().equals("")) {

            Toast.makeText(this, "Enter Topic of Research", Toast.LENGTH_SHORT).show();

        } else if (researchObjectiveTxt.getText().toString().trim().equals("")) {

            Toast.makeText(this, "Enter Objectives of study", Toast.LENGTH_SHORT).show();

        } else if (expectedTxt.getText().toString().trim().equals("")) {

            Toast.makeText(this, "Expeted word count", Toast.LENGTH_SHORT).show();

        } else if (targetTxt.getText().toString().trim().equals("")) {

            Toast.makeText(this, "Enter Target Journal", Toast.LENGTH_SHORT).show();

        } else if (numberofref.getText().toString().trim().equals("")) {

            Toast.makeText(this, "Enter Number Of Reffrences", Toast.LENGTH_SHORT).show();

        } else if (methodologyspin.getSelectedItem().toString().trim().equals("Please Select")) {

            Toast.makeText(EmpiricalPaperDevelopment.this, "Select Any one Methodology preferred ", Toast.LENGTH_SHORT).show();

        } else if (software_prefered.getSelectedItem().toString().trim().equals("Select")) {

            Toast.makeText(EmpiricalPaperDevelopment.this, "Enter Software Prefered", Toast.LENGTH_SHORT).show();


        } else if(software_preferred_others.getText().toString().equals("")) {

            Toast.makeText(EmpiricalPaperDevelopment.this, "Enter Other Software Prefered", Toast.LENGTH_SHORT).show();

        }else if (softwareRadio.getCheckedRadioButtonId() == -1) {

            Toast.makeText(this, "Select Collected data", Toast.LENGTH_SHORT).show();

        } else if (rd_style_otherTxt.getText().toString().equals("")) {

            Toast.makeText(EmpiricalPaperDevelopment.this, "Select Refferncing Style ", Toast.LENGTH_SHORT).show();

        } else if (commentTxt.getText().toString().trim().equals("")) {

            Toast.makeText(this, "Enter Specific Comment ", Toast.LENGTH_SHORT).show();

        }else{


            final RequestParams requestParams = new RequestParams();
            requestParams.put("service_id",projectId);
            requestParams.put("topic_of_research",topicTxt.getText().toString());
            requestParams.put("objectives_of_study",researchObjectiveTxt.getText().toString());
            requestParams.put("word_count",expectedTxt.getText().toString());
            requestParams.put("target_journal",targetTxt.getText().toString());
            requestParams.put("number_of_references",numberofref.getText().toString());
            requestParams.put("methodology_preferred",methodologyspin.getSelectedItem().toString());
            // The software name always comes from the text field; when Other is selected, the same
            // typed text is also sent as other_software_preferred.
            requestParams.put("software_preferred",software_preferred_others.getText().toString());
            if (software_prefered.getSelectedItem().toString().trim().equals("Other")){
                requestParams.put("other_software_preferred",software_preferred_others.getText().toString());
            }
            // The softwareRadio check above rules out -1, so the looked-up view is the checked
            // button and its label is sent.
            requestParams.put("collect_data_provide",((RadioButton)findViewById(softwareRadio.getCheckedRadioButtonId())).getText().toString());
            // If a file cannot be opened, the user is told and nothing is sent.
            try {
                requestParams.put("reference_papers[]", Utils.changeToFile( EmpiricalPaperDevelopment.this,uris));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(EmpiricalPaperDevelopment.this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }


            // The style is decided by the checked button's label: "Others" sends that word plus
            // the typed text. Any other label sends the field, which the listener filled with that
            // label.
            String style = ((RadioButton)findViewById(referenceRadio.getCheckedRadioButtonId())).getText().toString();

            if  (style.equals("Others")){
                requestParams.put("referencing_style","Others");
                requestParams.put("other_referencing_style",rd_style_otherTxt.getText().toString());
            }else {
                requestParams.put("referencing_style",rd_style_otherTxt.getText().toString());
            }

            requestParams.put("specific_comments",commentTxt.getText().toString());


            // On success a broadcast with the Constant.SENDBRODCAST action lets registered
            // receivers react before the screen closes. On failure only a toast is shown and the
            // form stays filled for another try.
            ApiManager.manager.serviCalltoSubmitForm(EmpiricalPaperDevelopment.this, ApiManager.EMP_PAPER_DEVLOPMENT_WITH_DATA_ANALYSIS, requestParams, new ApiManager.SuccessBlock() {
                @Override
                public void success(String response) {
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction(Constant.SENDBRODCAST);
                    sendBroadcast(broadcastIntent);
                    finish();
                }

                @Override
                public void failure(String response) {
                    Toast.makeText(EmpiricalPaperDevelopment.this,"Check Your Connetion",Toast.LENGTH_SHORT).show();
                }
            });


        }


    }

    /**
     * Both adapters are assigned in init; removeFilePath, onClick and onActivityResult use them,
     * so they only work after init has run.
     */
    InterPretationUserDetailAdpter user_adpter;
    Uploadquestionnaireadapter upload_base_adpter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only results for request code 10 from questionfileadd with RESULT_OK are handled; a
        // cancelled pick leaves the slots unchanged.
        if (requestCode == 10 && resultCode == RESULT_OK) {

            if (type == 0) {
                mediaFiles.clear();
                // The picker returns its choice under "MEDIA_FILES"; the selection limit is one,
                // so only the first entry is read.
                mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra("MEDIA_FILES"));
                data.getData();

                basepapermodel = new UploadquestionModel();
                basepapermodel.path = mediaFiles.get(0).getPath();
                basepapermodel.name = mediaFiles.get(0).getName();
                // If the list is a single empty slot, it is replaced by just this file. Otherwise
                // the slot at the stored position is overwritten.
                if (basepaperlist.size() == 1 && basepaperlist.get(0).path.equals("")) {
                    basepaperlist.clear();
                    basepaperlist.add(basepapermodel);
                } else {
                    // Position is the slot index stored by the last questionfileadd call, so the
                    // pick lands in the row that asked for it.
                    basepaperlist.set(position, basepapermodel);
                }

                upload_base_adpter.addAll(basepaperlist,0);

            }

        }

    }

}
