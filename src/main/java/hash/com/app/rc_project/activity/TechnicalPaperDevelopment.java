/*
 * Collects a request for technical paper development and posts it as one form. The user details
 * come from stored preferences and intent extras, and the rest comes from text fields, two radio
 * groups, two lists of picked files and one data-set file. Each radio group copies its chosen
 * label into a text field, so submit reads the text field rather than the radio button. The type
 * and position fields record which list and row a file-picker launch is for, and onActivityResult
 * reads them back. On submit the required fields are checked, the multipart params are built, and
 * on success a broadcast is sent and the screen closes.
 */
package hash.com.app.rc_project.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

/**
 * Handles its own button clicks through onClick; each file-list adapter is handed this activity so
 * it can add or remove files per row.
 */
public class TechnicalPaperDevelopment extends AppCompatActivity implements View.OnClickListener {
    ImageView title_logo;
    InterPretationUserDetailAdpter user_adpter;
    /**
     * Three vertical lists: the user summary, the reference papers (list flag 0) and the relevant
     * files (list flag 1).
     */
    RecyclerView rc_user_datails, rc_base_paper, rc_upload_file;
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    /**
     * Backing lists for the two file adapters; each holds at least one row and at most ten, and a
     * row whose path is empty counts as blank.
     */
    ArrayList<UploadquestionModel> basepaperlist = new ArrayList<>();
    ArrayList<UploadquestionModel> uploadrelevantfilelist = new ArrayList<>();
    Uploadquestionnaireadapter upload_base_adpter, upload_file_adpter;
    /**
     * Reused for removeFilePath and for picker results; each use assigns a new instance before it
     * is stored in a list.
     */
    UploadquestionModel uploadbasepapermodel = new UploadquestionModel();
    UploadquestionModel uploadrelevantfilemodel = new UploadquestionModel();
    Button base_paper_btn, upload_data_btn, upload_file_btn, submitBtn;
    EditText topicTxt, researchObjectiveTxt, problemTxt, rd_otherTxt, targetTxt, expectedTxt,
            rd_style_otherTxt, commentTxt;
    TextView upload_data_txt;
    RadioGroup softwareRadio, referenceRadio;
    RadioButton rb_matlab, rb_ns2, rb_cloud, rb_java, rb_ansys, rb_other, rb_style_APA, rb_style_MLA, rb_style_Harvard, rb_style_Chicago, rb_style_other;
    /**
     * List flag (0 reference papers, 1 relevant files) and row index of the last add or remove
     * request, kept so the later picker result targets the same row.
     */
    int type, position;
    /**
     * Replaced by a fresh empty list on every picker launch, so the picker starts with nothing
     * preselected.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical_paper_development);
        // Views and listeners must exist before anything else touches the screen.
        init();
        Utils.crashLytics(this);
    }

    /**
     * Takes a View so it can serve as a click handler; it closes the screen without submitting.
     */
    public void back_btn(View view) {
        finish();
    }

    @SuppressLint("WrongConstant")
    public void init() {
        title_logo = findViewById(R.id.title);
        // Shows the logo from the "logo_url" extra in the title image.
        Glide.with(this).load(getIntent().getStringExtra("logo_url")).into(title_logo);
        rc_user_datails = findViewById(R.id.rc_user_datails);
        rc_base_paper = findViewById(R.id.rc_base_paper);
        rc_upload_file = findViewById(R.id.rc_upload_file);
        topicTxt = findViewById(R.id.topicTxt);
        researchObjectiveTxt = findViewById(R.id.researchObjectiveTxt);
        problemTxt = findViewById(R.id.problemTxt);
        rd_otherTxt = findViewById(R.id.rd_otherTxt);
        rd_style_otherTxt = findViewById(R.id.rd_style_otherTxt);
        commentTxt = findViewById(R.id.commentTxt);
        targetTxt = findViewById(R.id.targetTxt);
        expectedTxt = findViewById(R.id.expectedTxt);
        base_paper_btn = findViewById(R.id.base_paper_btn);
        upload_data_btn = findViewById(R.id.upload_data_btn);
        upload_file_btn = findViewById(R.id.upload_file_btn);
        submitBtn = findViewById(R.id.submitBtn);
        // Prefills the word count from the "word_count" extra; any exception is swallowed, so the
        // field simply stays as it was.
        try {
            expectedTxt.setText(getIntent().getStringExtra("word_count"));
        } catch (Exception e) {
        }

        UserInfomodel userinModel = Prefrence.getUserInfo(this);
        // Builds the one summary row from the stored user profile plus the "sales" and
        // "word_count" extras.
        userDetails.add(new UserDetails(userinModel.name, userinModel.student_email, userinModel.official_mobile, getIntent().getStringExtra("sales"), getIntent().getStringExtra("word_count")));
        user_adpter = new InterPretationUserDetailAdpter(this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);

        upload_base_adpter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager referencePaperLayoutManager = new LinearLayoutManager(this);
        referencePaperLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_base_paper.setLayoutManager(referencePaperLayoutManager);
        rc_base_paper.setAdapter(upload_base_adpter);
        // Seeds one blank row so the user has a row to pick a file into; flag 0 marks this adapter
        // as the reference-paper list.
        basepaperlist.add(new UploadquestionModel());
        upload_base_adpter.addAll(basepaperlist, 0);

        upload_file_adpter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager relevantFileLayoutManager = new LinearLayoutManager(this);
        relevantFileLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_file.setLayoutManager(relevantFileLayoutManager);
        rc_upload_file.setAdapter(upload_file_adpter);
        // Same seeding for the relevant-file list, with flag 1.
        uploadrelevantfilelist.add(new UploadquestionModel());
        upload_file_adpter.addAll(uploadrelevantfilelist, 1);
        // rd_group
        upload_data_txt = findViewById(R.id.upload_data_txt);
        softwareRadio = findViewById(R.id.softwareRadio);
        rb_matlab = findViewById(R.id.rb_matlab);
        rb_ns2 = findViewById(R.id.rb_ns2);
        rb_cloud = findViewById(R.id.rb_cloud);
        rb_java = findViewById(R.id.rb_java);
        rb_ansys = findViewById(R.id.rb_ansys);
        rb_other = findViewById(R.id.rb_other);
        // Keeps rd_otherTxt equal to the chosen software. For example, checking rb_java writes its
        // label and hides the field, while checking rb_other clears it and shows it so the user
        // can type a name.
        softwareRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_matlab) {
                    rd_otherTxt.setText(rb_matlab.getText().toString());
                }
                if (checkedId == R.id.rb_ns2) {
                    rd_otherTxt.setText(rb_ns2.getText().toString());
                }
                if (checkedId == R.id.rb_cloud) {
                    rd_otherTxt.setText(rb_cloud.getText().toString());
                }
                if (checkedId == R.id.rb_java) {
                    rd_otherTxt.setText(rb_java.getText().toString());
                }
                if (checkedId == R.id.rb_ansys) {
                    rd_otherTxt.setText(rb_ansys.getText().toString());
                }
                if (checkedId == R.id.rb_other) {
                    rd_otherTxt.setText("");
                    rd_otherTxt.setVisibility(View.VISIBLE);
                } else {
                    rd_otherTxt.setVisibility(View.GONE);
                }
            }
        });
        referenceRadio = findViewById(R.id.referenceRadio);
        rb_style_APA = findViewById(R.id.rb_style_APA);
        rb_style_MLA = findViewById(R.id.rb_style_MLA);
        rb_style_Harvard = findViewById(R.id.rb_style_Harvard);
        rb_style_Chicago = findViewById(R.id.rb_style_Chicago);
        rb_style_other = findViewById(R.id.rb_style_other);
        // Same pattern for referencing style. Because rd_style_otherTxt ends up empty only when
        // nothing is chosen or "Others" is left blank, submit uses it as the style check.
        referenceRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                if (checkedId == R.id.rb_style_other) {
                    rd_style_otherTxt.setText("");
                    rd_style_otherTxt.setVisibility(View.VISIBLE);
                } else {
                    rd_style_otherTxt.setVisibility(View.GONE);
                }
            }
        });

        base_paper_btn.setOnClickListener(this);
        upload_data_btn.setOnClickListener(this);
        upload_file_btn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_paper_btn:
                // Caps each list at ten rows: with ten rows present, the tap does nothing. The
                // adapter gets the whole list again and then a full refresh.
                if (basepaperlist.size() < 10) {
                    basepaperlist.add(new UploadquestionModel());
                    upload_base_adpter.addAll(basepaperlist, 0);
                    upload_base_adpter.notifyDataSetChanged();
                }
                break;
            case R.id.upload_file_btn:
                if (uploadrelevantfilelist.size() < 10) {
                    uploadrelevantfilelist.add(new UploadquestionModel());
                    upload_file_adpter.addAll(uploadrelevantfilelist, 1);
                    upload_file_adpter.notifyDataSetChanged();
                }
                break;
            case R.id.upload_data_btn:
                // Opens the picker for one non-image, non-video file; request code 100 routes the
                // result to the data-set field.
                Intent intent = new Intent(this, FilePickerActivity.class);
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
            case R.id.submitBtn:
                // Checks connectivity before building the form, so an offline tap only shows a
                // dialog.
                if (Utils.isInternetConnected(this)) {
                    clickToSubmitBtn(getIntent().getStringExtra("project_id"));
                } else {
                    ViewDialog.viewDialog.showDialog(this, getString(R.string.no_internet_msg));
                }
                break;
        }
    }

    /**
     * Gathers picked file URIs, validates the required text, builds the params in the field order
     * the endpoint takes, and posts them through ApiManager.
     */
    private void clickToSubmitBtn(String project_id) {
        ArrayList<Uri> baseFileList = new ArrayList<>();
        ArrayList<Uri> relevantFileList = new ArrayList<>();

        // Blank rows are skipped, so a list holding only its placeholder row yields an empty URI
        // list.
        for (int i = 0; i < basepaperlist.size(); i++) {
            if (!basepaperlist.get(i).path.equals("")) {
                baseFileList.add(Uri.parse(basepaperlist.get(i).path));
            }
        }
        for (int i = 0; i < uploadrelevantfilelist.size(); i++) {
            if (!uploadrelevantfilelist.get(i).path.equals("")) {
                relevantFileList.add(Uri.parse(uploadrelevantfilelist.get(i).path));
            }
        }

        // Checks stop at the first failure with a toast. For example, an empty target journal with
        // a filled topic shows "Enter Target Journal", and nothing is sent. Objectives, problem
        // statement and software are not checked.
        if (topicTxt.getText().toString().trim().equals("")) {
            Toast.makeText(TechnicalPaperDevelopment.this, "Enter Topic of Research", Toast.LENGTH_SHORT).show();
            return;
        } else if (targetTxt.getText().toString().trim().equals("")) {
            Toast.makeText(TechnicalPaperDevelopment.this, "Enter Target Journal", Toast.LENGTH_SHORT).show();
            return;
        } else if (expectedTxt.getText().toString().trim().equals("")) {
            Toast.makeText(TechnicalPaperDevelopment.this, "Enter expected word count", Toast.LENGTH_SHORT).show();
            return;
        } else if (rd_style_otherTxt.getText().toString().equals("")) {
            Toast.makeText(TechnicalPaperDevelopment.this, "Choose Referencing Style", Toast.LENGTH_SHORT).show();
            return;
        } else if (commentTxt.getText().toString().trim().equals("")) {
            Toast.makeText(TechnicalPaperDevelopment.this, "Enter Specific Comment", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("service_id", project_id);
        requestParams.put("topic_of_research", topicTxt.getText().toString());
        // If a file cannot be opened, the user is told and nothing is sent.
        try {
            requestParams.put("reference_papers[]", Utils.changeToFile(TechnicalPaperDevelopment.this, baseFileList));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(TechnicalPaperDevelopment.this, "File not found", Toast.LENGTH_SHORT).show();
            return;
        }
        requestParams.put("objectives_of_research", researchObjectiveTxt.getText().toString());
        requestParams.put("problem_statement", problemTxt.getText().toString());
        // The null check covers the case where no software is chosen; then rd_otherTxt is sent
        // as-is. A label of "Others" sends the fixed word plus the typed name in a separate key.
        RadioButton rb_checked = findViewById(softwareRadio.getCheckedRadioButtonId());
        if (rb_checked != null && rb_checked.getText().toString().equals("Others")) {
            requestParams.put("software", "Others");
            requestParams.put("other_software", rd_otherTxt.getText().toString());
        } else {
            requestParams.put("software", rd_otherTxt.getText().toString());
        }
        try {
            // The data-set file is optional and is attached only when a file was picked into
            // upload_data_txt.
            if (!upload_data_txt.getText().toString().equals("")) {
                requestParams.put("upload_data_sets", Utils.changeToSingleFile(TechnicalPaperDevelopment.this, upload_data_txt.getText().toString()));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(TechnicalPaperDevelopment.this, "File not found", Toast.LENGTH_SHORT).show();
            return;
        }
        requestParams.put("target_journal", targetTxt.getText().toString());
        requestParams.put("word_count", expectedTxt.getText().toString());
        // Same split as for software: "Others" sends the typed style under
        // other_referencing_style, and any other choice sends the label itself.
        RadioButton rd_style_checked = findViewById(referenceRadio.getCheckedRadioButtonId());
        if (rd_style_checked.getText().toString().equals("Others")) {
            requestParams.put("referencing_style", "Others");
            requestParams.put("other_referencing_style", rd_style_otherTxt.getText().toString());
        } else {
            requestParams.put("referencing_style", rd_style_otherTxt.getText().toString());
        }

        try {
            // Relevant files go under an array-style key, like the reference papers.
            requestParams.put("relevant_file[]", Utils.changeToFile(TechnicalPaperDevelopment.this, relevantFileList));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(TechnicalPaperDevelopment.this, "File not found", Toast.LENGTH_SHORT).show();
            return;
        }

        requestParams.put("specific_comments", commentTxt.getText().toString());

        // On success the broadcast lets listening screens react before this one closes. On failure
        // a toast is shown and the screen stays open with all input kept.
        ApiManager.manager.serviCalltoSubmitForm(TechnicalPaperDevelopment.this, ApiManager.TECHNICAL_PAPER_DEVLOPMENT_WITH_IMPLEMENTATION, requestParams, new ApiManager.SuccessBlock() {
            @Override
            public void success(String message) {
                Intent intent = new Intent();
                intent.setAction(Constant.SENDBRODCAST);
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void failure(String message) {
                Utils.displayToast(TechnicalPaperDevelopment.this, "Check Your Connection");
            }
        });
    }

    /**
     * Called with a row index and a list flag. Both are stored first, because the picker result
     * arrives later in onActivityResult with only request code 10 to go on.
     */
    public void questionfileadd(int position, int type) {
        this.type = type;
        this.position = position;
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
     * Removes a row, but never empties a list. For example, with three rows removing index 1
     * leaves two, while with one row that row is replaced by a blank one. The adapter is then
     * reloaded.
     */
    public void removeFilePath(int position, int type) {
        this.type = type;
        this.position = position;
        if (type == 0) {
            if (basepaperlist.size() > 1) {
                basepaperlist.remove(this.position);
                upload_base_adpter.addAll(basepaperlist, 0);
            } else {
                uploadbasepapermodel = new UploadquestionModel();
                uploadbasepapermodel.path = "";
                uploadbasepapermodel.name = "";
                basepaperlist.set(this.position, uploadbasepapermodel);
                upload_base_adpter.addAll(basepaperlist, 0);
            }
        } else if (type == 1) {
            if (uploadrelevantfilelist.size() > 1) {
                uploadrelevantfilelist.remove(this.position);
                upload_file_adpter.addAll(uploadrelevantfilelist, 1);
            } else {
                uploadrelevantfilemodel = new UploadquestionModel();
                uploadrelevantfilemodel.path = "";
                uploadrelevantfilemodel.name = "";
                uploadrelevantfilelist.set(this.position, uploadrelevantfilemodel);
                upload_file_adpter.addAll(uploadrelevantfilelist, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 fills the data-set field with the picked file's path, which submit later
        // attaches.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mediaFiles.clear();
            // Only the first picked file is used, which matches the single-selection limit set at
            // launch.
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra("MEDIA_FILES"));
            data.getData();
            upload_data_txt.setText(mediaFiles.get(0).getPath());
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK && type == 0) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra("MEDIA_FILES"));
            data.getData();
            // A new model is built for every pick, so rows already in the list are never changed
            // through a shared instance.
            uploadbasepapermodel = new UploadquestionModel();
            uploadbasepapermodel.path = mediaFiles.get(0).getPath();
            uploadbasepapermodel.name = mediaFiles.get(0).getName();
            // If the list is a single blank row, it is replaced by just the picked file.
            // Otherwise the picked file overwrites the tapped row.
            if (basepaperlist.size() == 1 && basepaperlist.get(0).path.equals("")) {
                basepaperlist.clear();
                basepaperlist.add(uploadbasepapermodel);
            } else {
                // Overwrites the row stored by questionfileadd, so a later pick for the same row
                // replaces its file rather than adding one.
                basepaperlist.set(position, uploadbasepapermodel);
            }
            upload_base_adpter.addAll(basepaperlist, 0);
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK && type == 1) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra("MEDIA_FILES"));
            data.getData();
            uploadrelevantfilemodel = new UploadquestionModel();
            uploadrelevantfilemodel.path = mediaFiles.get(0).getPath();
            uploadrelevantfilemodel.name = mediaFiles.get(0).getName();
            // Mirrors the reference-paper case: a lone blank row is replaced, and otherwise the
            // stored row index is overwritten.
            if (uploadrelevantfilelist.size() == 1 && uploadrelevantfilelist.get(0).path.equals("")) {
                uploadrelevantfilelist.clear();
                uploadrelevantfilelist.add(uploadrelevantfilemodel);
            } else {
                uploadrelevantfilelist.set(position, uploadrelevantfilemodel);
            }
            // Reloads the adapter with flag 1 so the relevant-file rows show the new name.
            upload_file_adpter.addAll(uploadrelevantfilelist, 1);
        }

    }
}
