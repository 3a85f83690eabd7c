/*
 * Gathers a data-analysis service request on one screen and hands it to ApiManager as form
 * parameters with attached files. init binds the views and shows or hides sections as the
 * methodology radio changes. It also seeds two file lists with one blank row each. Single-file
 * slots are filled through pickFile and onActivityResult, which writes the picked path into a
 * TextView. List rows go through questionfileadd, which stores position and type in fields that
 * onActivityResult reads when the result returns. On submit, onClick checks connectivity, then
 * clickToSubmitButton validates in order, turns stored paths into files and sends them,
 * broadcasting and closing on success.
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
import android.widget.LinearLayout;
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

public class DataAnalysis extends AppCompatActivity implements View.OnClickListener {
    Button submitBtn, upload_data_btn1, btnDetailModel, btnQuestionnaire,
            btnResponsesheet, btnTranscripts, upload_questions_btn;
    LinearLayout detailModel, responsesheet, transcriptsLayout, samplesizeLayout,
            manupulateData, specificTest;
    RecyclerView rc_user_datails_data_analysis, RcTranscripts, rc_upload_questionnaire;
    EditText topicTxt, hypothesis, otheSoftwarePrefered, edtSampleSize, edtSpecificTest, commentTxt;
    InterPretationUserDetailAdpter user_adpter;
    Uploadquestionnaireadapter upload_file_adpter, upload_base_adpter;
    /**
     * Rows of the transcripts list, shown by RcTranscripts through upload_base_adpter and
     * addressed as list type 0; init puts one row in so the list starts with a slot.
     */
    ArrayList<UploadquestionModel> basepaperlist = new ArrayList<>();
    ArrayList<UserDetails> userDetailslist = new ArrayList<>();
    /**
     * Rows of the relevant-file list, shown by rc_upload_questionnaire through upload_file_adpter
     * and addressed as list type 1; onClick caps it at 10 rows.
     */
    ArrayList<UploadquestionModel> uploadreferencefilelist = new ArrayList<>();
    /**
     * Scratch models that onActivityResult and removeFilePath rebuild before storing them into a
     * list, so each stored row is a new object.
     */
    UploadquestionModel uploadbasepapermodel = new UploadquestionModel();
    UploadquestionModel uploadrelevantfilemodel = new UploadquestionModel();
    /**
     * Set by questionfileadd and removeFilePath. For request code 100, onActivityResult reads them
     * to know which list and row the picked file belongs to, so they hold only the most recent
     * call's values.
     */
    int position, type;
    TextView upload_data_txt1, txtDetailModel, txtQuestionnaire, txtResponsesheet;
    /**
     * Replaced by a fresh list on every picker launch and passed as the picker's preselection, so
     * no earlier pick shows as selected; onActivityResult then fills it from the result.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    ImageView title_logo;
    RadioGroup methodologypreferred, software_preferred, secondRadio, referenceRadio;
    RadioButton quantitative, qualitative, mixed, SPSS, STATA, AMOS, RATIO, Thematic, Others, yes, no;

    /**
     * init must run after setContentView because every findViewById in it looks inside that
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysis);
        init();
        Utils.crashLytics(this);
    }

    public void back_btn(View view) {
        finish();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        title_logo = findViewById(R.id.title);
        // The header image comes from the logo_url extra given by whoever starts this screen.
        Glide.with(this)
                .load(getIntent().getStringExtra("logo_url"))
                .into(title_logo);

        upload_data_btn1 = findViewById(R.id.upload_data_btn1);
        btnDetailModel = findViewById(R.id.btnDetailModel);

        btnQuestionnaire = findViewById(R.id.btnQuestionnaire);
        btnResponsesheet = findViewById(R.id.btnResponsesheet);
        btnTranscripts = findViewById(R.id.btnTranscripts);
        upload_questions_btn = findViewById(R.id.upload_questions_btn);
        submitBtn = findViewById(R.id.submitBtn);

        rc_user_datails_data_analysis = findViewById(R.id.rc_user_datails_data_analysis);
        RcTranscripts = findViewById(R.id.RcTranscripts);
        rc_upload_questionnaire = findViewById(R.id.rc_upload_questionnaire);


        topicTxt = findViewById(R.id.topicTxt);
        hypothesis = findViewById(R.id.hypothesis);
        otheSoftwarePrefered = findViewById(R.id.otheSoftwarePrefered);
        edtSampleSize = findViewById(R.id.edtSampleSize);
        edtSpecificTest = findViewById(R.id.edtSpecificTest);
        commentTxt = findViewById(R.id.commentTxt);

        // These TextViews are the only record of the single-file choices. Their text is the picked
        // path, checked for empty on submit and passed to Utils.changeToSingleFile.
        upload_data_txt1 = findViewById(R.id.upload_data_txt1);

        txtDetailModel = findViewById(R.id.txtDetailModel);
        txtQuestionnaire = findViewById(R.id.txtQuestionnaire);
        txtResponsesheet = findViewById(R.id.txtResponsesheet);

        //setup views
        detailModel = findViewById(R.id.detailModel);
        // Each of these sections is shown or hidden by the methodology listener, and
        // clickToSubmitButton tests their visibility to decide what is required.
        responsesheet = findViewById(R.id.responsesheet);
        transcriptsLayout = findViewById(R.id.transcriptsLayout);
        samplesizeLayout = findViewById(R.id.samplesizeLayout);
        manupulateData = findViewById(R.id.manupulateData);
        specificTest = findViewById(R.id.specificTest);

        //setup quantitative and qualitative and mixed
        methodologypreferred = findViewById(R.id.methodologypreferred);

        software_preferred = findViewById(R.id.software_preferred);
        secondRadio = findViewById(R.id.secondRadio);
        referenceRadio = findViewById(R.id.referenceRadio);

        quantitative = findViewById(R.id.quantitative);
        qualitative = findViewById(R.id.qualitative);
        mixed = findViewById(R.id.mixed);

        SPSS = findViewById(R.id.SPSS);
        STATA = findViewById(R.id.STATA);
        AMOS = findViewById(R.id.AMOS);

        RATIO = findViewById(R.id.RATIO);
        Thematic = findViewById(R.id.Thematic);
        Others = findViewById(R.id.Others);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        // Each methodology choice sets the visibility of the sections it uses. Validation and
        // submit read these visibilities later, so what is shown here decides what is required and
        // what is sent.
        methodologypreferred.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Quantitative shows the software group and the quantitative sections and hides
                // secondRadio. It does not change transcriptsLayout, which keeps whatever
                // visibility it had.
                if (checkedId == R.id.quantitative) {
                    software_preferred.setVisibility(View.VISIBLE);
                    secondRadio.setVisibility(View.GONE);
                    detailModel.setVisibility(View.VISIBLE);
                    responsesheet.setVisibility(View.VISIBLE);
                    samplesizeLayout.setVisibility(View.VISIBLE);
                    manupulateData.setVisibility(View.VISIBLE);
                    specificTest.setVisibility(View.VISIBLE);
                }
                // Qualitative swaps the software group for secondRadio, shows the transcripts
                // section and hides every quantitative section.
                if (checkedId == R.id.qualitative) {
                    secondRadio.setVisibility(View.VISIBLE);
                    software_preferred.setVisibility(View.GONE);
                    transcriptsLayout.setVisibility(View.VISIBLE);
                    detailModel.setVisibility(View.GONE);
                    responsesheet.setVisibility(View.GONE);
                    samplesizeLayout.setVisibility(View.GONE);
                    manupulateData.setVisibility(View.GONE);
                    specificTest.setVisibility(View.GONE);

                }
                // Mixed shows both groups and all sections. Because software_preferred is then
                // visible, the submit reads that group rather than secondRadio.
                if (checkedId == R.id.mixed) {
                    secondRadio.setVisibility(View.VISIBLE);
                    software_preferred.setVisibility(View.VISIBLE);
                    transcriptsLayout.setVisibility(View.VISIBLE);
                    detailModel.setVisibility(View.VISIBLE);
                    responsesheet.setVisibility(View.VISIBLE);
                    samplesizeLayout.setVisibility(View.VISIBLE);
                    manupulateData.setVisibility(View.VISIBLE);
                    specificTest.setVisibility(View.VISIBLE);

                }
            }
        });
        // The free-text field for another choice is shown only while the Others button in
        // secondRadio is checked; the submit sends its text only in that case.
        secondRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.Others) {
                    otheSoftwarePrefered.setVisibility(View.VISIBLE);
                } else {
                    otheSoftwarePrefered.setVisibility(View.GONE);
                }
            }
        });

        upload_data_btn1.setOnClickListener(this);
        btnDetailModel.setOnClickListener(this);
        btnQuestionnaire.setOnClickListener(this);
        btnResponsesheet.setOnClickListener(this);
        btnTranscripts.setOnClickListener(this);
        upload_questions_btn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // One user-details row is built from the stored user info plus the sales and word_count
        // extras, then handed to the adapter.
        UserInfomodel imodel = Prefrence.getUserInfo(this);
        userDetailslist.add(new UserDetails(imodel.name, imodel.student_email, imodel.official_mobile, getIntent().getStringExtra("sales"), getIntent().getStringExtra("word_count")));
        user_adpter = new InterPretationUserDetailAdpter(DataAnalysis.this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(DataAnalysis.this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails_data_analysis.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails_data_analysis.setAdapter(user_adpter);
        user_adpter.addAll(userDetailslist);

        // The second argument of addAll is the list type, 0 here and 1 for the relevant-file list
        // below; questionfileadd and removeFilePath use the same values.
        upload_base_adpter = new Uploadquestionnaireadapter(DataAnalysis.this);
        LinearLayoutManager transcriptLayoutManager = new LinearLayoutManager(DataAnalysis.this);
        transcriptLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RcTranscripts.setLayoutManager(transcriptLayoutManager);
        RcTranscripts.setAdapter(upload_base_adpter);
        // The single empty row gives the user a slot to pick a first transcript into.
        basepaperlist.add(new UploadquestionModel());
        upload_base_adpter.addAll(basepaperlist, 0);

        upload_file_adpter = new Uploadquestionnaireadapter(DataAnalysis.this);
        LinearLayoutManager relevantFileLayoutManager = new LinearLayoutManager(DataAnalysis.this);
        relevantFileLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_upload_questionnaire.setLayoutManager(relevantFileLayoutManager);
        rc_upload_questionnaire.setAdapter(upload_file_adpter);
        uploadreferencefilelist.add(new UploadquestionModel());
        upload_file_adpter.addAll(uploadreferencefilelist, 1);

    }

    @Override
    public void onClick(View v) {
        // The synopsis button is handled before the switch and the questionnaire-row and submit
        // buttons after it. Each id matches only one branch, so one tap runs one action.
        if (v.getId() == R.id.upload_data_btn1) {
            pickFile(10);
        }
        switch(v.getId()) {
            case R.id.btnDetailModel:
                pickFile(20);
                break;
            case R.id.btnQuestionnaire:
                pickFile(30);
                break;
            case R.id.btnResponsesheet:
                pickFile(40);
                break;
            case R.id.btnTranscripts:
                // Adds a blank row only while the list has fewer than 10, so it tops out at 10. At
                // size 9 a tap makes 10, and at size 10 a tap does nothing. The whole list is
                // handed back to the adapter, then a full refresh is requested.
                if (basepaperlist.size() < 10) {
                    basepaperlist.add(new UploadquestionModel());
                    upload_base_adpter.addAll(basepaperlist, 0);
                    upload_base_adpter.notifyDataSetChanged();
                }

                break;
        }
        if (v.getId() == R.id.upload_questions_btn) {
            // Same cap of 10 rows for the relevant-file list, using list type 1.
            if (uploadreferencefilelist.size() < 10) {
                uploadreferencefilelist.add(new UploadquestionModel());
                upload_file_adpter.addAll(uploadreferencefilelist, 1);
                upload_file_adpter.notifyDataSetChanged();
            }
        }
        if (v.getId() == R.id.submitBtn) {
            // Connectivity is checked before validation, so with no connection the dialog shows
            // even when the form is incomplete. The project_id extra becomes the service_id
            // parameter.
            if (Utils.isInternetConnected(DataAnalysis.this)) {
                clickToSubmitButton(getIntent().getStringExtra("project_id"));
            } else {
                ViewDialog.viewDialog.showDialog(DataAnalysis.this, getString(R.string.no_internet_msg));
            }
        }
    }

    private void clickToSubmitButton(String id) {
        // Only rows with a non-empty path become Uris, so blank rows left in either list are
        // dropped. A transcripts list holding only blank rows yields size 0 and fails the check
        // below.
        ArrayList<Uri> uriList_transcripts = new ArrayList<>();
        ArrayList<Uri> uriList_relevant_file = new ArrayList<>();
        for (int i = 0; i < basepaperlist.size(); i++) {
            if (!basepaperlist.get(i).path.equals("")) {
                uriList_transcripts.add(Uri.parse(basepaperlist.get(i).path));
            }
        }
        for (int i = 0; i < uploadreferencefilelist.size(); i++) {
            if (!uploadreferencefilelist.get(i).path.equals("")) {
                uriList_relevant_file.add(Uri.parse(uploadreferencefilelist.get(i).path));
            }
        }
        // Checks run in order and only the first failing field gets a toast. Nothing is sent until
        // all pass. Only topic and hypothesis are trimmed; the other text fields reject just an
        // empty string. Sections the chosen methodology hides are not checked. The software group is
        // checked and sent while it is shown; otherwise (qualitative) the second group is.
        if (topicTxt.getText().toString().trim().equals("")) {
            Toast.makeText(DataAnalysis.this, "Enter Topic Of Research", Toast.LENGTH_SHORT).show();
        } else if (hypothesis.getText().toString().trim().equals("")) {
            Toast.makeText(DataAnalysis.this, "Enter Hypothesis", Toast.LENGTH_SHORT).show();
        } else if (upload_data_txt1.getText().toString().equals("")) {
            Toast.makeText(DataAnalysis.this, "Choose Synopsis file", Toast.LENGTH_SHORT).show();
        } else if (methodologypreferred.getCheckedRadioButtonId() == -1) {
            Toast.makeText(DataAnalysis.this, "Select Methodology Used", Toast.LENGTH_SHORT).show();
        } else if ((software_preferred.getVisibility() == View.VISIBLE ? software_preferred : secondRadio).getCheckedRadioButtonId() == -1) {
            Toast.makeText(DataAnalysis.this, "Choose Software preferred", Toast.LENGTH_SHORT).show();
        } else if (txtQuestionnaire.getText().toString().equals("")) {
            Toast.makeText(DataAnalysis.this, "Choose Questionnaire file", Toast.LENGTH_SHORT).show();
        } else if (responsesheet.getVisibility() == View.VISIBLE && txtResponsesheet.getText().toString().equals("")) {
            Toast.makeText(DataAnalysis.this, "Choose Response Sheet", Toast.LENGTH_SHORT).show();
        } else if (uriList_transcripts.size() == 0) {
            Toast.makeText(DataAnalysis.this, "choose Qualitative files", Toast.LENGTH_SHORT).show();
        } else if (samplesizeLayout.getVisibility() == View.VISIBLE && edtSampleSize.getText().toString().equals("")) {
            Toast.makeText(DataAnalysis.this, "Enter Sample Size", Toast.LENGTH_SHORT).show();
        } else if (manupulateData.getVisibility() == View.VISIBLE && referenceRadio.getCheckedRadioButtonId() == -1) {
            Toast.makeText(DataAnalysis.this, "Select Any manipulation of data", Toast.LENGTH_SHORT).show();
        } else if (specificTest.getVisibility() == View.VISIBLE && edtSpecificTest.getText().toString().equals("")) {
            Toast.makeText(DataAnalysis.this, "Enter Any specific tests applicable", Toast.LENGTH_SHORT).show();
        } else if (commentTxt.getText().toString().equals("")) {
            Toast.makeText(DataAnalysis.this, "Enter Any specific comments", Toast.LENGTH_SHORT).show();
        } else {
            // Parameters are added in form order. Each file slot is converted through Utils, and a
            // FileNotFoundException from any of them returns before ApiManager is called.
            RequestParams params = new RequestParams();
            params.put("service_id", id);
            params.put("topic_of_research", topicTxt.getText().toString());
            params.put("hypothesis", hypothesis.getText().toString());

            // If the synopsis file cannot be opened, a toast says so and nothing is sent.
            try {
                params.put("synopsis",  Utils.changeToSingleFile(DataAnalysis.this,upload_data_txt1.getText().toString()));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(DataAnalysis.this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            // The checked id was checked above against -1, meaning no selection, so findViewById
            // finds the chosen button and its label is sent as the value.
            RadioButton methodology_used = findViewById(methodologypreferred.getCheckedRadioButtonId());
            params.put("methodology_used", methodology_used.getText().toString());
            RadioButton statistical_analysis = findViewById((software_preferred.getVisibility() == View.VISIBLE ? software_preferred : secondRadio).getCheckedRadioButtonId());

            // The checked button's label is compared with Others. Only that case adds
            // other_statistical_analysis, taken from the text field that secondRadio reveals for
            // it.
            if (statistical_analysis.getText().toString().equals("Others")) {
                params.put("statistical_analysis","Others");
                params.put("other_statistical_analysis",otheSoftwarePrefered.getText().toString());
            } else {
                params.put("statistical_analysis", statistical_analysis.getText().toString());
            }
            // These three share one try. The model details and the response sheet are sent only
            // when chosen; a chosen file that cannot be opened stops the submit with a toast.
            try {
                if (!txtDetailModel.getText().toString().equals(""))
                    params.put("details_of_model", Utils.changeToSingleFile(DataAnalysis.this,txtDetailModel.getText().toString()));
                params.put("questionnaire", Utils.changeToSingleFile(DataAnalysis.this,txtQuestionnaire.getText().toString()));
                if (!txtResponsesheet.getText().toString().equals(""))
                    params.put("quantitative", Utils.changeToSingleFile(DataAnalysis.this,txtResponsesheet.getText().toString()));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(DataAnalysis.this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
            // If converting the transcript Uris throws FileNotFoundException, a toast shows and
            // nothing is sent.
            params.put("qualitative[]", Utils.changeToFile(DataAnalysis.this,uriList_transcripts));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(DataAnalysis.this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            // sample_size, and specific_applicable below, are sent even when their sections are
            // hidden, carrying whatever text those fields hold.
            params.put("sample_size", edtSampleSize.getText().toString());

            // The choice in referenceRadio is sent as any_manipulation_data while its section is
            // shown.
            if (manupulateData.getVisibility() == View.VISIBLE) {
                RadioButton manipulation_data = findViewById(referenceRadio.getCheckedRadioButtonId());
                params.put("any_manipulation_data", manipulation_data.getText().toString());
            }
            params.put("specific_applicable", edtSpecificTest.getText().toString());
            try {
                // Unlike transcripts, the relevant-file list is not required. It is sent with
                // however many non-blank rows it has, which can be none.
                params.put("relevant_file[]",Utils.changeToFile(DataAnalysis.this,uriList_relevant_file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(DataAnalysis.this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("specific_comments", commentTxt.getText().toString());
            // On success a broadcast with the Constant.SENDBRODCAST action goes out before finish,
            // so any registered receiver hears of it as this screen closes. The failure callback
            // does nothing here, so the screen stays open with its fields intact.
            ApiManager.manager.serviCalltoSubmitForm(DataAnalysis.this,  ApiManager.DATA_ANALYSIS_PROCESS,
                    params, new ApiManager.SuccessBlock() {
                        @Override
                        public void success(String string) {
                            Intent intent = new Intent();
                            intent.setAction(Constant.SENDBRODCAST);
                            sendBroadcast(intent);
                            finish();
                        }

                        @Override
                        public void failure(String string) {

                        }
                    });
        }
    }

    /**
     * requestCode tells onActivityResult which slot the file is for: 10
     * synopsis, 20 detail model, 30 questionnaire, 40 response sheet.
     */
    public void pickFile(int requestCode) {
        // Document-only picker with images and videos hidden and at most one selection. The
        // request code returns to onActivityResult to choose which TextView receives the path.
        Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setShowFiles(true)
                .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(1)
                .build());
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the same one-file picker for a list row. position and type are kept in fields because
     * the result arrives later under the shared request code 100 and carries no row information.
     */
    public void questionfileadd(int position, int type) {
        this.type = type;
        this.position = position;
        Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setShowFiles(true)
                .setSelectedMediaFiles(mediaFiles = new ArrayList<>())
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(1)
                .build());
        startActivityForResult(intent, 100);
    }

    /**
     * Removes a row when its list has more than one; otherwise it blanks the single row, so each
     * list keeps at least one row. With rows A, B, C, removing position 1 leaves A, C; with only
     * A, it becomes one row with empty path and name. It also overwrites the position and type
     * fields that a pending row pick reads.
     */
    public void removeFilePath(int position, int type) {
        this.type = type;
        this.position = position;
        // Type 0 is the transcripts list and type 1 the relevant-file list, matching the values
        // passed to addAll in init.
        if (type == 0) {
            if (basepaperlist.size() > 1) {
                basepaperlist.remove(position);
                upload_base_adpter.addAll(basepaperlist, type);
            } else {
                uploadbasepapermodel = new UploadquestionModel();
                uploadbasepapermodel.path = "";
                uploadbasepapermodel.name = "";

                basepaperlist.set(position, uploadbasepapermodel);
                upload_base_adpter.addAll(basepaperlist, type);
            }
        }
        if (type == 1) {
            if (uploadreferencefilelist.size() > 1) {
                uploadreferencefilelist.remove(position);
                upload_file_adpter.addAll(uploadreferencefilelist, type);
            } else {
                uploadrelevantfilemodel = new UploadquestionModel();
                uploadrelevantfilemodel.path = "";
                uploadrelevantfilemodel.name = "";
                uploadreferencefilelist.set(position, uploadrelevantfilemodel);
                upload_file_adpter.addAll(uploadreferencefilelist, type);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10 to 40 each put the first picked path into one TextView. The submit
        // later validates that text and converts it to a file. A result other than RESULT_OK
        // leaves the TextView unchanged.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            if (mediaFiles != null) {
                upload_data_txt1.setText(mediaFiles.get(0).getPath());
            }
        }
        if (requestCode == 20 && resultCode == RESULT_OK) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            if (mediaFiles != null) {
                txtDetailModel.setText(mediaFiles.get(0).getPath());
            }
        }
        if (requestCode == 30 && resultCode == RESULT_OK) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            if (mediaFiles != null) {
                txtQuestionnaire.setText(mediaFiles.get(0).getPath());
            }
        }
        if (requestCode == 40 && resultCode == RESULT_OK) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            if (mediaFiles != null) {
                txtResponsesheet.setText(mediaFiles.get(0).getPath());
            }
        }
        // Code 100 results go to the list named by the type field from questionfileadd: 1 for the
        // relevant-file list here, 0 for transcripts below. Each new row keeps the path, later
        // used for upload, and the name.
        if (requestCode == 100 && resultCode == RESULT_OK && type == 1) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            uploadrelevantfilemodel = new UploadquestionModel();
            uploadrelevantfilemodel.path = mediaFiles.get(0).getPath();
            uploadrelevantfilemodel.name = mediaFiles.get(0).getName();
            // When the only row is still blank, it is replaced by the picked file. Otherwise the
            // file replaces the row at position, so files in other rows are kept.
            if (uploadreferencefilelist.size() == 1 && uploadreferencefilelist.get(0).path.equals("")) {
                uploadreferencefilelist.clear();
                uploadreferencefilelist.add(uploadrelevantfilemodel);
            } else {
                uploadreferencefilelist.set(position, uploadrelevantfilemodel);
            }
            upload_file_adpter.addAll(uploadreferencefilelist, 1);
        }
        // The picked file becomes a transcripts row, and the whole list is handed back to
        // upload_base_adpter as type 0.
        if (requestCode == 100 && resultCode == RESULT_OK && type == 0) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            uploadbasepapermodel = new UploadquestionModel();
            uploadbasepapermodel.path = mediaFiles.get(0).getPath();
            uploadbasepapermodel.name = mediaFiles.get(0).getName();
            // Same rule as the reference list. A single blank row is replaced by the picked file;
            // otherwise the row at position is overwritten.
            if (basepaperlist.size() == 1 && basepaperlist.get(0).path.equals("")) {
                basepaperlist.clear();
                basepaperlist.add(uploadbasepapermodel);
            } else {
                basepaperlist.set(position, uploadbasepapermodel);
            }
            upload_base_adpter.addAll(basepaperlist, 0);
        }
    }
}
