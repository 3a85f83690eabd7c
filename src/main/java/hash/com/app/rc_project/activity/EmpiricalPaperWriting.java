/*
 * Collects an empirical paper-writing request and posts it as a multipart form through ApiManager.
 * The form has text fields, a methodology spinner, a referencing-style radio group, two optional
 * single files and four lists of attached files. Each list holds UploadquestionModel rows, is
 * shown by its own Uploadquestionnaireadapter and is identified by a type number from 0 to 3.
 * questionfileadd and removeFilePath take a row position and that type. questionfileadd saves both
 * in fields and opens the file picker, and onActivityResult reads them back to choose the list and
 * row that gets the picked file. After a successful submit a broadcast is sent and the screen
 * closes.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
 * The four file lists, their adapters and the type/position pair are shared state between the
 * click handlers, the picker launches and onActivityResult.
 */
public class EmpiricalPaperWriting extends AppCompatActivity implements View.OnClickListener {
    ImageView title_logo;
    /**
     * rc_user_datails shows the single user details row; the other four show the file lists of
     * types 0, 1, 2 and 3 in the order listed.
     */
    RecyclerView rc_user_datails, rc_upload_questionnaire, rc_upload_data_sheets, rc_uploadoutput_files, rc_any_other_relevant_files;
    InterPretationUserDetailAdpter user_adpter;
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    /**
     * Type 0 list, sent as qualitative_data[]; it is the only file list that may hold no file at
     * submit.
     */
    ArrayList<UploadquestionModel> uploadquestionslist = new ArrayList<>();
    /**
     * Type 1 list, sent as results_obtained[]; submit needs at least one row in it with a
     * non-empty path.
     */
    ArrayList<UploadquestionModel> uploaddatasheetslist = new ArrayList<>();
    /**
     * Type 2 list, sent as relevant_file[]; submit needs at least one row with a non-empty path.
     */
    ArrayList<UploadquestionModel> uploadoutputfilelist = new ArrayList<>();
    /**
     * Type 3 list, sent as reference_papers[]; submit needs at least one row with a non-empty
     * path.
     */
    ArrayList<UploadquestionModel> otherrelaventfilelist = new ArrayList<>();
    Uploadquestionnaireadapter uploadquestionnaireadapter, uploadDataSheetsadapter, uploadOutputFilesadapter, otherRelaventFileadapter;
    Button upload_data_btn1, upload_data_btn, upload_questions_btn, upload_data_sheets_btn, upload_output_files_btn, any_other_relevant_files_btn, submit_btn;
    /**
     * These hold the paths of the two optional single files picked under request codes 100 and
     * 101; an empty text means no file was picked, and the matching form key is left out.
     */
    TextView upload_data_txt1, upload_data_txt;
    /**
     * Scratch rows, one per list type, rebuilt each time a pick or a reset writes into that list.
     */
    UploadquestionModel uploadquestionModel = new UploadquestionModel();
    UploadquestionModel uploadquestionModel1 = new UploadquestionModel();
    UploadquestionModel uploadquestionModel2 = new UploadquestionModel();
    UploadquestionModel uploadquestionModel3 = new UploadquestionModel();
    /**
     * List type (0 to 3) and row index of the latest pick or removal, written by questionfileadd
     * and removeFilePath and read by onActivityResult for request code 10.
     */
    int type;
    int position;
    //create an array list of type MediaFile
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();

    /**
     * rd_style_otherTxt is visible only while the other referencing-style button is checked, and
     * its text becomes other_referencing_style at submit.
     */
    EditText rd_style_otherTxt, areaOfResearchExitTxt, objectivesOfStudy, wordCountExitTxt, targetJournalEditTxt, numberOfReferenceEditTxt, softwareUsageEditTxt, commentTxt;
    RadioGroup referenceRadio;
    Spinner methodologySpinner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empirical_paper_writing);
        // registerIds must run after setContentView because it looks up every view in that layout.
        registerIds();
        Utils.crashLytics(this);
    }

    /**
     * Closes the screen without submitting, so everything entered is discarded.
     */
    public void back_btn(View view) {
        finish();
    }

    void registerIds() {
        title_logo = findViewById(R.id.title);
        // The header image URL comes from the launching intent's logo_url extra and is loaded by
        // Glide.
        Glide.with(this).load(getIntent().getStringExtra("logo_url")).into(title_logo);
        upload_data_btn1 = findViewById(R.id.upload_data_btn1);
        rc_user_datails = findViewById(R.id.rc_user_datails_technical_paper);
        upload_data_txt1 = findViewById(R.id.upload_data_txt1);
        upload_data_btn = findViewById(R.id.upload_data_btn);
        upload_data_txt = findViewById(R.id.upload_data_txt);
        areaOfResearchExitTxt = findViewById(R.id.areaOfResearchExitTxt);
        objectivesOfStudy = findViewById(R.id.objectivesOfStudy);
        wordCountExitTxt = findViewById(R.id.wordCountExitTxt);
        targetJournalEditTxt = findViewById(R.id.targetJournalEditTxt);
        numberOfReferenceEditTxt = findViewById(R.id.numberOfReferenceEditTxt);
        methodologySpinner = findViewById(R.id.methodologySpinner);
        softwareUsageEditTxt = findViewById(R.id.softwareUsageEditTxt);
        referenceRadio = findViewById(R.id.referenceRadio);
        rd_style_otherTxt = findViewById(R.id.rd_style_otherTxt);
        commentTxt = findViewById(R.id.commentTxt);

        submit_btn = findViewById(R.id.submitBtn);
        upload_questions_btn = findViewById(R.id.upload_questions_btn);
        upload_data_sheets_btn = findViewById(R.id.upload_data_sheets_btn);
        upload_output_files_btn = findViewById(R.id.upload_output_files_btn);
        any_other_relevant_files_btn = findViewById(R.id.any_other_relevant_files_btn);
        rc_upload_questionnaire = findViewById(R.id.rc_upload_questionnaire);
        rc_upload_data_sheets = findViewById(R.id.rc_upload_data_sheets);
        rc_uploadoutput_files = findViewById(R.id.rc_uploadoutput_files);
        rc_any_other_relevant_files = findViewById(R.id.rc_any_other_relevant_files);
        // These buttons share onClick below, which switches on the clicked view's id.
        upload_data_btn1.setOnClickListener(this);
        upload_data_btn.setOnClickListener(this);
        upload_questions_btn.setOnClickListener(this);
        upload_data_sheets_btn.setOnClickListener(this);
        upload_output_files_btn.setOnClickListener(this);
        any_other_relevant_files_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        // Called only after every view is bound, since it writes into wordCountExitTxt and fills
        // all five recycler views.
        setDetailRecyclerView();
        referenceRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing the other style clears and shows the free-text field; any other choice
                // hides it and fills it with the checked id as text. At submit that field is read
                // only when the checked button's label is Others.
                if (checkedId == R.id.rb_style_other) {
                    rd_style_otherTxt.setText("");
                    rd_style_otherTxt.setVisibility(View.VISIBLE);
                } else {
                    rd_style_otherTxt.setText("" + checkedId);
                    rd_style_otherTxt.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds URIs from the four file lists, skipping rows whose path is the empty string, then
     * validates and posts the form. Validation stops at the first failing check and shows one
     * toast, so the user sees one problem at a time in the order of the checks. Nothing is sent
     * unless every check passes, and project_id goes out as service_id.
     */
    public void clickToSubmitBtn(String project_id) {
        ArrayList<Uri> questionUri = new ArrayList<>();
        ArrayList<Uri> dataSheetsUri = new ArrayList<>();
        ArrayList<Uri> outPutFileUri = new ArrayList<>();
        ArrayList<Uri> otherRelaventFilesUri = new ArrayList<>();
        for (int i = 0; i < uploadquestionslist.size(); i++) {
            // Example: a list with one picked file and one blank row yields a single URI, because
            // the blank row's empty path is skipped.
            if (!uploadquestionslist.get(i).path.equals("")) {
                questionUri.add(Uri.parse(uploadquestionslist.get(i).path));
            }
        }
        for (int i = 0; i < uploaddatasheetslist.size(); i++) {
            if (!uploaddatasheetslist.get(i).path.equals("")) {
                dataSheetsUri.add(Uri.parse(uploaddatasheetslist.get(i).path));
            }
        }
        for (int i = 0; i < uploadoutputfilelist.size(); i++) {
            if (!uploadoutputfilelist.get(i).path.equals("")) {
                outPutFileUri.add(Uri.parse(uploadoutputfilelist.get(i).path));
            }
        }
        for (int i = 0; i < otherrelaventfilelist.size(); i++) {
            if (!otherrelaventfilelist.get(i).path.equals("")) {
                otherRelaventFilesUri.add(Uri.parse(otherrelaventfilelist.get(i).path));
            }
        }
        // Required text fields are checked after trim, so a value of only spaces fails; the values
        // sent further down are the untrimmed texts.
        if (areaOfResearchExitTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter area of research", Toast.LENGTH_LONG).show();
        } else if (objectivesOfStudy.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter objective of study", Toast.LENGTH_LONG).show();
        } else if (wordCountExitTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter word count", Toast.LENGTH_LONG).show();
        } else if (targetJournalEditTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter target journal", Toast.LENGTH_LONG).show();
        } else if (methodologySpinner.getSelectedItem().toString().trim().equals("Please Select")) {
            Toast.makeText(this, "Please select methodology", Toast.LENGTH_LONG).show();
        }else if (dataSheetsUri.size() == 0) {
                Toast.makeText(this, "Please Select Results obtained", Toast.LENGTH_SHORT).show();
            } else if (outPutFileUri.size() == 0) {
                Toast.makeText(this, "Please Select Relevant file ", Toast.LENGTH_SHORT).show();
            } else if (otherRelaventFilesUri.size() == 0) {
                Toast.makeText(this, "Please Select Reference File ", Toast.LENGTH_SHORT).show();
            } else if (referenceRadio.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "Please Select Refferenc style", Toast.LENGTH_SHORT).show();
            } else if (commentTxt.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please enter comment", Toast.LENGTH_LONG).show();
            } else {
                // The keys are the server's form field names; topic_of_research carries the
                // area-of-research text.
                RequestParams requestParams = new RequestParams();
                requestParams.put("service_id", project_id);
                requestParams.put("topic_of_research", areaOfResearchExitTxt.getText().toString());
                requestParams.put("objectives_of_study", objectivesOfStudy.getText().toString());
                requestParams.put("word_count", wordCountExitTxt.getText().toString());
                requestParams.put("target_journal", targetJournalEditTxt.getText().toString());
                requestParams.put("number_of_references", numberOfReferenceEditTxt.getText().toString());
                requestParams.put("methodology", methodologySpinner.getSelectedItem().toString());
                // The two optional single files are sent only when picked. Any file that can't be
                // opened stops the submit with a toast, and nothing is sent.
                try {
                    // An empty path text means that optional file was never picked, so its key is
                    // not added at all.
                    if (!upload_data_txt1.getText().toString().equals("")) {
                        requestParams.put("questionnaire", Utils.changeToSingleFile(this, upload_data_txt1.getText().toString()));
                    }
                    requestParams.put("software_used", softwareUsageEditTxt.getText().toString());
                    if (!upload_data_txt.getText().toString().equals("")) {
                        requestParams.put("quantitative_data", Utils.changeToSingleFile(this, upload_data_txt.getText().toString()));
                    }
                    // Keys ending in [] carry each list's files as an array, built by
                    // Utils.changeToFile from the URIs gathered at the top of this method.
                    requestParams.put("qualitative_data[]", Utils.changeToFile(this, questionUri));
                    requestParams.put("results_obtained[]", Utils.changeToFile(this, dataSheetsUri));
                    requestParams.put("relevant_file[]", Utils.changeToFile(this, outPutFileUri));
                    requestParams.put("reference_papers[]", Utils.changeToFile(this, otherRelaventFilesUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The checked id cannot be -1 here, because that case was rejected during
                // validation.
                RadioButton radioBtn = findViewById(referenceRadio.getCheckedRadioButtonId());
                // The style is chosen by the button's label: Others sends the free text as
                // other_referencing_style, and any other label is sent as the style itself.
                if (radioBtn.getText().toString().equals("Others")) {
                    requestParams.put("referencing_style", "Others");
                    requestParams.put("other_referencing_style", rd_style_otherTxt.getText().toString());
                } else {
                    requestParams.put("referencing_style", radioBtn.getText().toString());
                }
                requestParams.put("specific_comments", commentTxt.getText().toString());

                // The broadcast is sent before finish so any receiver registered for
                // Constant.SENDBRODCAST is told of the new submission. On failure the form stays
                // open with its inputs, ready for another try.
                ApiManager.manager.serviCalltoSubmitForm(this, ApiManager.EMP_PAPER_WRITING_RESULT_SHARED_PROCESS, requestParams, new ApiManager.SuccessBlock() {
                    @Override
                    public void success(String response) {
                        Intent intent = new Intent();
                        intent.setAction(Constant.SENDBRODCAST);
                        sendBroadcast(intent);
                        finish();
                    }

                    @Override
                    public void failure(String error) {
                        Utils.displayToast(EmpiricalPaperWriting.this, "Check Your Connection");
                    }
                });
            }

    }

    /**
     * Prefills the word count and wires the five recycler views. The one user row combines the
     * user stored by Prefrence with the sales and word_count intent extras. Each file list starts
     * with one empty row, and its adapter receives the list with its type number, the same number
     * questionfileadd, removeFilePath and onActivityResult use to choose the list.
     */
    @SuppressLint("WrongConstant")
    public void setDetailRecyclerView() {
        // A missing or failing word_count extra is not an error here; the empty catch leaves the
        // field as it was.
        try {
            wordCountExitTxt.setText(getIntent().getStringExtra("word_count"));
        } catch (Exception e) {
        }
        UserInfomodel user = Prefrence.getUserInfo(this);
        userDetails.add(new UserDetails(user.name, user.student_email, user.official_mobile, getIntent().getStringExtra("sales"), getIntent().getStringExtra("word_count")));
        user_adpter = new InterPretationUserDetailAdpter(this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);

        uploadquestionnaireadapter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager qualitativeDataLayoutManager = new LinearLayoutManager(this);
        qualitativeDataLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_questionnaire.setLayoutManager(qualitativeDataLayoutManager);
        rc_upload_questionnaire.setAdapter(uploadquestionnaireadapter);
        // Starting each list with one row gives the user a row to pick into, and removeFilePath
        // keeps at least one row from then on.
        uploadquestionslist.add(new UploadquestionModel());
        uploadquestionnaireadapter.addAll(uploadquestionslist, 0);

        uploadDataSheetsadapter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager resultLayoutManager = new LinearLayoutManager(this);
        resultLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_data_sheets.setLayoutManager(resultLayoutManager);
        uploaddatasheetslist.add(new UploadquestionModel());
        rc_upload_data_sheets.setAdapter(uploadDataSheetsadapter);
        uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);

        uploadOutputFilesadapter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager relevantFileLayoutManager = new LinearLayoutManager(this);
        relevantFileLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_uploadoutput_files.setLayoutManager(relevantFileLayoutManager);
        uploadoutputfilelist.add(new UploadquestionModel());
        rc_uploadoutput_files.setAdapter(uploadOutputFilesadapter);
        uploadOutputFilesadapter.addAll(uploadoutputfilelist, 2);

        otherRelaventFileadapter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager referencePaperLayoutManager = new LinearLayoutManager(this);
        referencePaperLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_any_other_relevant_files.setLayoutManager(referencePaperLayoutManager);
        otherrelaventfilelist.add(new UploadquestionModel());
        rc_any_other_relevant_files.setAdapter(otherRelaventFileadapter);
        otherRelaventFileadapter.addAll(otherrelaventfilelist, 3);
    }

    /**
     * Opens a picker for one file, showing files only, for row pos of list type. The pair is
     * stored in fields because the result arrives later in onActivityResult under request code 10,
     * which carries no row information. Example: pos 2 and type 1 make the picked file replace row
     * 2 of the type 1 list.
     */
    public void questionfileadd(int pos, int type) {
        this.type = type;
        position = pos;
        Intent intent = new Intent(EmpiricalPaperWriting.this, FilePickerActivity.class);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitBtn:
                // Without a connection a dialog is shown and the form is neither validated nor
                // sent.
                if (Utils.isInternetConnected(this)) {
                    clickToSubmitBtn(getIntent().getStringExtra("project_id"));
                } else {
                    ViewDialog.viewDialog.showDialog(this, getString(R.string.no_internet_msg));
                }
                break;
            case R.id.upload_questions_btn:
                // Each list is capped at 10 rows: an add button appends a blank row and hands the
                // whole list back to its adapter, and a tap at 10 rows does nothing.
                if (uploadquestionslist.size() < 10) {
                    uploadquestionslist.add(new UploadquestionModel());
                    uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
                    uploadquestionnaireadapter.notifyDataSetChanged();
                }
                break;
            case R.id.upload_data_sheets_btn:
                if (uploaddatasheetslist.size() < 10) {
                    uploaddatasheetslist.add(new UploadquestionModel());
                    uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);
                    uploadDataSheetsadapter.notifyDataSetChanged();
                }
                break;
            case R.id.upload_output_files_btn:
                if (uploadoutputfilelist.size() < 10) {
                    uploadoutputfilelist.add(new UploadquestionModel());
                    uploadOutputFilesadapter.addAll(uploadoutputfilelist, 2);
                    uploadOutputFilesadapter.notifyDataSetChanged();
                }
                break;
            case R.id.any_other_relevant_files_btn:
                if (otherrelaventfilelist.size() < 10) {
                    otherrelaventfilelist.add(new UploadquestionModel());
                    otherRelaventFileadapter.addAll(otherrelaventfilelist, 3);
                    otherRelaventFileadapter.notifyDataSetChanged();
                }
                break;
            // The two single-file pickers use their own request codes, 100 and 101, so their
            // results go to the text views and never into a list.
            case R.id.upload_data_btn1:
                Intent questions_intent = new Intent(EmpiricalPaperWriting.this, FilePickerActivity.class);
                questions_intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                        .setCheckPermission(true)
                        .setShowFiles(true)
                        .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                        .setShowImages(false)
                        .setShowVideos(false)
                        .setMaxSelection(1)
                        .build());
                startActivityForResult(questions_intent, 100);
                break;
            case R.id.upload_data_btn:
                Intent quantitativ_intent = new Intent(EmpiricalPaperWriting.this, FilePickerActivity.class);
                quantitativ_intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                        .setCheckPermission(true)
                        .setShowFiles(true)
                        .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                        .setShowImages(false)
                        .setShowVideos(false)
                        .setMaxSelection(1)
                        .build());
                startActivityForResult(quantitativ_intent, 101);
                break;
        }
    }

    /**
     * Removes row pos from list type without ever leaving the list empty. With more than one row
     * the row is dropped; with one row it is replaced by a blank row. Example: a 3-row list with
     * pos 1 keeps 2 rows, while a 1-row list becomes one blank row that submit then skips.
     */
    public void removeFilePath(int pos, int type) {
        // The stored pair is overwritten here as well, and onActivityResult reads whatever values
        // were stored last.
        this.type = type;
        position = pos;
        if (type == 0) {
            if (uploadquestionslist.size() > 1) {
                uploadquestionslist.remove(position);
                uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
            } else {
                // The blank row has path and name set to the empty string, which is the value
                // submit and onActivityResult test for.
                uploadquestionModel = new UploadquestionModel();
                uploadquestionModel.path = "";
                uploadquestionModel.name = "";
                uploadquestionslist.set(position, uploadquestionModel);
                uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
            }
        } else if (type == 1) {
            if (uploaddatasheetslist.size() > 1) {
                uploaddatasheetslist.remove(position);
                uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);
            } else {
                uploadquestionModel1 = new UploadquestionModel();
                uploadquestionModel1.path = "";
                uploadquestionModel1.name = "";
                uploaddatasheetslist.set(position, uploadquestionModel1);
                uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);
            }
        } else if (type == 2) {
            if (uploadoutputfilelist.size() > 1) {
                uploadoutputfilelist.remove(position);
                uploadOutputFilesadapter.addAll(uploadoutputfilelist, 2);
            } else {
                uploadquestionModel2 = new UploadquestionModel();
                uploadquestionModel2.path = "";
                uploadquestionModel2.name = "";
                uploadoutputfilelist.set(position, uploadquestionModel2);
                uploadOutputFilesadapter.addAll(uploadoutputfilelist, 2);
            }
        } else if (type == 3) {
            if (otherrelaventfilelist.size() > 1) {
                otherrelaventfilelist.remove(position);
                otherRelaventFileadapter.addAll(otherrelaventfilelist, 3);
            } else {
                uploadquestionModel3 = new UploadquestionModel();
                uploadquestionModel3.path = "";
                uploadquestionModel3.name = "";
                otherrelaventfilelist.set(position, uploadquestionModel3);
                otherRelaventFileadapter.addAll(otherrelaventfilelist, 3);
            }
        }
    }

    /**
     * Handles picker results. Codes 100 and 101 write the first picked file's path into the
     * matching text view. Code 10 builds a row from the first picked file and puts it into the
     * list chosen by the stored type, at the stored position, then hands that list to its adapter.
     * Results other than RESULT_OK are ignored, so a cancelled pick changes nothing.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The 100 check is its own if, while 101 starts the else-if chain for the other codes;
        // since the codes differ, a result still matches at most one branch.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mediaFiles.clear();
            // Only entry 0 is used, since every picker here is configured with a maximum selection
            // of one.
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            upload_data_txt1.setText(mediaFiles.get(0).getPath());
        }
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            upload_data_txt.setText(mediaFiles.get(0).getPath());
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK && type == 0) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            uploadquestionModel = new UploadquestionModel();
            uploadquestionModel.path = mediaFiles.get(0).getPath();
            uploadquestionModel.name = mediaFiles.get(0).getName();
            // If the list is only its placeholder row, it is reset to the picked file. Otherwise
            // the file replaces the row at the saved position.
            if (uploadquestionslist.size() == 1 && uploadquestionslist.get(0).path.equals("")) {
                uploadquestionslist.clear();
                uploadquestionslist.add(uploadquestionModel);
            } else {
                uploadquestionslist.set(position, uploadquestionModel);
            }
            // After each change the whole list is handed back to its adapter together with its
            // type number.
            uploadquestionnaireadapter.addAll(uploadquestionslist, 0);
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK && type == 1) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            uploadquestionModel1 = new UploadquestionModel();
            uploadquestionModel1.path = mediaFiles.get(0).getPath();
            uploadquestionModel1.name = mediaFiles.get(0).getName();
            // Same rule as the questionnaire list: a lone placeholder row is reset to just this
            // file.
            if (uploaddatasheetslist.size() == 1 && uploaddatasheetslist.get(0).path.equals("")) {
                uploaddatasheetslist.clear();
                uploaddatasheetslist.add(uploadquestionModel1);
            } else {
                uploaddatasheetslist.set(position, uploadquestionModel1);
            }
            uploadDataSheetsadapter.addAll(uploaddatasheetslist, 1);
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK && type == 2) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            uploadquestionModel2 = new UploadquestionModel();
            uploadquestionModel2.path = mediaFiles.get(0).getPath();
            uploadquestionModel2.name = mediaFiles.get(0).getName();
            // Example: a list holding one blank row becomes a list of just this file, while a
            // 3-row list with position 2 has row 2 replaced and keeps 3 rows.
            if (uploadoutputfilelist.size() == 1 && uploadoutputfilelist.get(0).path.equals("")) {
                uploadoutputfilelist.clear();
                uploadoutputfilelist.add(uploadquestionModel2);
            } else {
                uploadoutputfilelist.set(position, uploadquestionModel2);
            }
            uploadOutputFilesadapter.addAll(uploadoutputfilelist, 2);
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK && type == 3) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            data.getData();
            uploadquestionModel3 = new UploadquestionModel();
            uploadquestionModel3.path = mediaFiles.get(0).getPath();
            uploadquestionModel3.name = mediaFiles.get(0).getName();
            // Rows written here end up under reference_papers[] at submit.
            if (otherrelaventfilelist.size() == 1 && otherrelaventfilelist.get(0).path.equals("")) {
                otherrelaventfilelist.clear();
                otherrelaventfilelist.add(uploadquestionModel3);
            } else {
                otherrelaventfilelist.set(position, uploadquestionModel3);
            }
            otherRelaventFileadapter.addAll(otherrelaventfilelist, 3);
        }
    }
}
