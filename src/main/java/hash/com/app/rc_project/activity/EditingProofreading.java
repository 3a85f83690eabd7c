/*
 * Collects an editing and proofreading request: it shows the user's details, takes a service, a
 * formatting style, a topic, comments and up to ten files, then posts the form and closes. init
 * builds both lists, the spinner and the radio listeners. The file rows call questionfileadd and
 * removeFilePath with a row index and a type; these store the index and type in fields that
 * onActivityResult reads when the file picker returns, so a pick always lands in the row that
 * launched it. On submit, clicktosubmitbutton validates the fields in order, builds the request
 * and sends it through ApiManager.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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

public class EditingProofreading extends AppCompatActivity implements View.OnClickListener {
    RecyclerView  rc_user_datails,rc_base_paper;
    ImageView title_logo;
    EditText otherspinneredt,comments;
    Button upload_file_btn,submitBtn, btn_upload_code_result;
    InterPretationUserDetailAdpter user_adpter;
    Uploadquestionnaireadapter upload_base_adpter;
    /**
     * Holds the single row of user details shown at the top of the screen.
     */
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    Spinner serviceselected;
    RadioButton rb_style_other, rb_style_APA, rb_style_MLA, rb_style_Chicago, rb_style_Harvard, rb_style_not_applicatble;
    EditText rd_style_otherTxt,topicTxt,researchObjectiveTxt;
    RadioGroup referenceRadio;
    /**
     * One entry per file row; an empty path marks a row with no file chosen yet. After init the
     * list never drops below one entry, because removal blanks the last row instead of deleting
     * it.
     */
    ArrayList<UploadquestionModel> basepaperlist = new ArrayList<>();
    /**
     * The row most recently built from a picked file or blanked by removal; each use assigns a new
     * instance before storing it in basepaperlist.
     */
    UploadquestionModel basepapermodel  = new UploadquestionModel();
    /**
     * Replaced with a new empty list on every picker launch, then refilled with the picker's
     * result.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * Set by questionfileadd and removeFilePath; onActivityResult uses type to decide whether to
     * act and position to choose which row to overwrite.
     */
    int type,position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing_proofreading);
        init();
        Utils.crashLytics(this);
    }

    public void back_btn(View view) {
        finish();
    }

    @SuppressLint("WrongConstant")
    public void init(){

        title_logo = findViewById(R.id.title);
        // The header logo comes from the "logo_url" extra passed by the launching screen.
        Glide.with(EditingProofreading.this).load(getIntent().getStringExtra("logo_url")).into(title_logo);

        rc_user_datails = findViewById(R.id.rc_user_datails);
        rc_base_paper = findViewById(R.id.rc_upload_file);
        serviceselected = findViewById(R.id.service_selected_spinner);
        topicTxt = findViewById(R.id.topicTxt);
        researchObjectiveTxt = findViewById(R.id.edt_researchObjectiveTxt);
        rd_style_otherTxt = findViewById(R.id.rd_style_otherTxt);
        otherspinneredt = findViewById(R.id.other_edit);
        comments = findViewById(R.id.commentTxt);
        upload_file_btn = findViewById(R.id.upload_file_btn);
        btn_upload_code_result = findViewById(R.id.btn_upload_code_result);

        submitBtn = findViewById(R.id.submitBtn);

        UserInfomodel userInfomodel = Prefrence.getUserInfo(this);

        // The one details row combines stored user info with the "sales" and "word_count" extras
        // from the intent.
        userDetails.add(new UserDetails(userInfomodel.name,userInfomodel.student_email,userInfomodel.official_mobile,getIntent().getStringExtra("sales"),getIntent().getStringExtra("word_count")));
        user_adpter = new InterPretationUserDetailAdpter(this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);


        upload_base_adpter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager relevantFileLayoutManager = new LinearLayoutManager(this);
        relevantFileLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_base_paper.setLayoutManager(relevantFileLayoutManager);
        rc_base_paper.setAdapter(upload_base_adpter);

        // Starts with one blank row so the list always shows a slot to pick a file into.
        basepaperlist.add(new UploadquestionModel());
        upload_base_adpter.addAll(basepaperlist,0);

        upload_file_btn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        /*************Service Spinner********************/
        serviceselected.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any choice other than "Other" is copied into otherspinneredt and hidden, so that
                // field always holds the service to validate. With "Other" it is cleared and shown
                // for the user to type in. The placeholder "Select Service" is copied too, which
                // is why submit checks for it separately.
                String itemselected = serviceselected.getSelectedItem().toString();

                if (itemselected.equals("Other")) {
                    otherspinneredt.setVisibility(View.VISIBLE);
                    otherspinneredt.setText("");
                } else {
                    otherspinneredt.setVisibility(View.GONE);
                    otherspinneredt.setText(itemselected);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        /****************Radiobutton************************/
        referenceRadio = (RadioGroup) findViewById(R.id.referenceRadio);
        rb_style_APA = (RadioButton) findViewById(R.id.rb_style_APA);
        rb_style_MLA = (RadioButton) findViewById(R.id.rb_style_MLA);
        rb_style_Harvard = (RadioButton) findViewById(R.id.rb_style_Harvard);
        rb_style_Chicago = (RadioButton) findViewById(R.id.rb_style_Chicago);
        rb_style_not_applicatble = (RadioButton) findViewById(R.id.rb_style_not_applicable);
        rb_style_other = (RadioButton) findViewById(R.id.rb_style_other);

        referenceRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each named style copies its label into rd_style_otherTxt, which then carries the
                // chosen style to submit even while hidden. The text is set before the visibility
                // branch below runs.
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
                if (checkedId == R.id.rb_style_not_applicable) {
                    rd_style_otherTxt.setText(rb_style_not_applicatble.getText().toString());
                }

                // Only "other" shows the field, cleared, for free text; every other choice hides
                // it but leaves the copied label in place.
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
     * Launches the file picker for one row, allowing one file and excluding images and videos.
     * Request code 10 must match the check in onActivityResult. mediaFiles is replaced by a new
     * empty list and passed as the preselection, so the picker opens with nothing selected.
     */
    public void questionfileadd(int pos, int type){

        this.type = type;
        this.position = pos;

        Intent intent = new Intent(EditingProofreading.this, FilePickerActivity.class);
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
     * Only type 0 rows are handled. With several rows the row is deleted, so removing index 1 of
     * three leaves two. With a single row it is instead reset to an empty path and name, keeping
     * one slot visible.
     */
    public void removeFilePath(int pos, int type){
        this.type = type;
        this.position = pos;
        if (type == 0) {
            if (basepaperlist.size() > 1) {
                basepaperlist.remove(pos);
                upload_base_adpter.addAll(basepaperlist, 0);
            } else {
                basepapermodel = new UploadquestionModel();
                basepapermodel.path = "";
                basepapermodel.name = "";
                basepaperlist.set(pos, basepapermodel);
                upload_base_adpter.addAll(basepaperlist, 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:
                break;
            // Checks connectivity before submitting and shows a dialog instead when offline. The
            // "project_id" extra is passed as the id.
            case R.id.submitBtn:
                if (Utils.isInternetConnected(this)) {
                    clicktosubmitbutton(getIntent().getStringExtra("project_id"));
                } else {
                    ViewDialog.viewDialog.showDialog(this, getString(R.string.no_internet_msg));
                }
                break;

            case R.id.upload_file_btn:
                // Caps the list at ten rows; once ten exist, further taps do nothing.
                if (basepaperlist.size()<10) {
                    basepaperlist.add(new UploadquestionModel());
                    upload_base_adpter.addAll(basepaperlist, 0);
                    upload_base_adpter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * serviceId is sent as "service_id". Every failed check shows one toast and returns without a
     * network call.
     */
    private void clicktosubmitbutton(String serviceId) {

        ArrayList<Uri> uploadingfile = new ArrayList<>();
        // Only rows with a chosen file are turned into Uris; blank rows are skipped. If no row has
        // a file, an empty list is handed to the file conversion below.
        for (int j = 0; j < basepaperlist.size(); j++) {
            if (!basepaperlist.get(j).path.equals("")) {
                uploadingfile.add(Uri.parse(basepaperlist.get(j).path));
            }
        }

        int selectedid = referenceRadio.getCheckedRadioButtonId();

        // Checked in order: topic, then a real service chosen, then the service text, then
        // comments. Only the first failure is reported.
        if (topicTxt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Topic of Research ", Toast.LENGTH_SHORT).show();
        }
        else if (serviceselected.getSelectedItem().toString().equals("Select Service")) {
            Toast.makeText(this, "Select Service", Toast.LENGTH_SHORT).show();
        }else if (otherspinneredt.getText().toString().equals("")) {
            Toast.makeText(this, "Enter Service Seleced ", Toast.LENGTH_SHORT).show();
        }
        else if (comments.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Comment", Toast.LENGTH_SHORT).show();
        }
        else {

            RequestParams requestParams = new RequestParams();
            requestParams.put("service_id",serviceId);
            requestParams.put("topic_of_research",topicTxt.getText().toString());

            // "service" is always sent; "other_service" is added only when "Other" is selected,
            // carrying the typed text.
            if (serviceselected.getSelectedItem().toString().equals("Other")) {
                requestParams.put("service",serviceselected.getSelectedItem().toString());
                requestParams.put("other_service",otherspinneredt.getText().toString());
            } else {
                requestParams.put("service",serviceselected.getSelectedItem().toString());
            }

            // No style checked yields a null button
            RadioButton radio = (RadioButton) findViewById(selectedid);
            // If the checked button's label is "Others", the style is sent as "Other" with the
            // typed text as "other_formating_style". Otherwise the text in rd_style_otherTxt,
            // which holds the copied label, is sent as the style.
            if (radio != null && radio.getText().toString().equals("Others")) {
                requestParams.put("formating_style","Other");
                requestParams.put("other_formating_style",rd_style_otherTxt.getText().toString());
            } else {
                requestParams.put("formating_style",rd_style_otherTxt.getText().toString());
            }

            // If a file cannot be opened, a toast says so and nothing is sent.
            try {
                requestParams.put("relevant_file[]",Utils.changeToFile(this, uploadingfile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            requestParams.put("specific_comments",comments.getText().toString());


            // On success, a broadcast with the Constant.SENDBRODCAST action goes out before the
            // screen closes. On failure, a toast is shown and the form stays filled so it can be
            // sent again.
            ApiManager.manager.serviCalltoSubmitForm(this, ApiManager.EDITING_PROOFREADING_PROCESS, requestParams, new ApiManager.SuccessBlock() {
                @Override
                public void success(String response) {
                    Intent broadcast = new Intent();
                    broadcast.setAction(Constant.SENDBRODCAST);
                    sendBroadcast(broadcast);
                    finish();
                }

                @Override
                public void failure(String msg) {
                    Toast.makeText(EditingProofreading.this, "Check Your Connection", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the picker's request code, a confirmed result and type 0 rows; a
        // cancelled pick leaves the rows unchanged.
        if (requestCode == 10 && resultCode == RESULT_OK && type == 0) {

            mediaFiles.clear();
            // The picker returns its selection under "MEDIA_FILES". Because the picker allows one
            // file, index 0 is the chosen file.
            mediaFiles.addAll(data.getParcelableArrayListExtra("MEDIA_FILES"));
            data.getData();
            basepapermodel = new UploadquestionModel();
            basepapermodel.path = mediaFiles.get(0).getPath();
            basepapermodel.name = mediaFiles.get(0).getName();
            // When the only row still has no file, it is replaced by the picked file. Otherwise
            // only the row saved in position is overwritten.
            if (basepaperlist.size() == 1 && basepaperlist.get(0).path.equals("")) {
                basepaperlist.clear();
                basepaperlist.add(basepapermodel);
            } else {
                basepaperlist.set(position, basepapermodel);
            }
            // The adapter is given the whole list again so the changed row is redrawn.
            upload_base_adpter.addAll(basepaperlist, 0);
        }

    }
}
