/*
 * A form screen that collects an annotated bibliography request and submits it with one synopsis
 * file and up to ten reference paper files. init binds the views, shows one user details row and
 * seeds the reference list with one blank row. File picks go through FilePickerActivity: request
 * code 100 fills the synopsis path text, and request code 10 fills a reference row. The type and
 * position fields carry the chosen row across that round trip. Submit checks the fields in order,
 * attaches the files to RequestParams and posts through ApiManager; on success it broadcasts
 * Constant.SENDBRODCAST and closes.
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

public class AnnotatedBibliography extends AppCompatActivity implements View.OnClickListener {

    EditText edt_topic_of_annotated, edt_number_of_article, edt_researchObjectiveTxt_annotated, edt_share_referance_papers, commentTxt_annotates;
    Button submitBtn, upload_data_btn, btn_refernce_paper;
    RecyclerView rc_user_datails, reference_papers;
    TextView upload_data_txt;
    ImageView title_logo;
    InterPretationUserDetailAdpter user_adpter;
    Uploadquestionnaireadapter upload_file_adpter;
    ArrayList<UserDetails> userDetailslist = new ArrayList<>();
    /**
     * Reference paper rows, where an empty path marks a blank slot. The list is never empty,
     * because init adds one row and removeFilePath blanks the last row instead of removing it.
     */
    ArrayList<UploadquestionModel> uploadreferencefilelist = new ArrayList<>();
    UploadquestionModel uploadbasepapermodel = new UploadquestionModel();
    /**
     * Replaced with a new list before each picker launch, then refilled from the MEDIA_FILES
     * result extra.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    ArrayList<Uri> revison_img_uri = new ArrayList<>();
    /**
     * Row type and position saved by questionfileadd or removeFilePath. onActivityResult reads
     * them when the picker returns, so they must be set before launching it.
     */
    int type, position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, which looks up every view by id.
        setContentView(R.layout.activity_annotated_bibliography);
        init();
        Utils.crashLytics(this);
    }

    /**
     * Takes a View so it matches the android:onClick handler signature, and simply closes the
     * screen.
     */
    public void back_btn(View view) {
        finish();
    }


    @SuppressLint("WrongConstant")
    public void init() {

        title_logo = findViewById(R.id.title);
        Glide.with(this).load(getIntent().getStringExtra("logo_url")).into(title_logo);
        reference_papers = findViewById(R.id.rc_reference_papers);
        rc_user_datails = findViewById(R.id.rc_user_datails_annotated);
        UserInfomodel model = Prefrence.getUserInfo(this);
        // The single details row joins the stored profile with the sales consultant and word count
        // taken from the sales and word_count intent extras.
        userDetailslist.add(new UserDetails(model.name, model.student_email, model.official_mobile, getIntent().getStringExtra("sales"), getIntent().getStringExtra("word_count")));
        edt_topic_of_annotated = findViewById(R.id.edt_topic_of_annotated);
        edt_researchObjectiveTxt_annotated = findViewById(R.id.edt_researchObjectiveTxt_annotated);
        edt_number_of_article = findViewById(R.id.edt_number_of_article);
        edt_share_referance_papers = findViewById(R.id.edt_share_referance_papers);
        commentTxt_annotates = findViewById(R.id.commentTxt_annotates);
        submitBtn = findViewById(R.id.submitBtn);
        upload_data_btn = findViewById(R.id.upload_data_btn);
        btn_refernce_paper = findViewById(R.id.btn_refernce_paper);
        upload_data_txt = findViewById(R.id.upload_data_txt);

        user_adpter = new InterPretationUserDetailAdpter(this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetailslist);

        upload_file_adpter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager referencePaperLayoutManager = new LinearLayoutManager(this);
        referencePaperLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reference_papers.setLayoutManager(referencePaperLayoutManager);
        reference_papers.setAdapter(upload_file_adpter);
        // Seeds one blank row so the user sees an empty slot, and the first pick replaces it. The
        // 1 passed to the adapter is the same type value that onActivityResult and removeFilePath
        // handle.
        uploadreferencefilelist.add(new UploadquestionModel());
        upload_file_adpter.addAll(uploadreferencefilelist, 1);


        // All three buttons share onClick below, which branches on the view id.
        btn_refernce_paper.setOnClickListener(this);
        upload_data_btn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    //open file manager for file add uploadquestionelist adapter
    public void questionfileadd(int position, int type) {
        // Saved now because the result only arrives later in onActivityResult, which uses these
        // values to choose the row to fill.
        this.type = type;
        this.position = position;
        Intent intent = new Intent(this, FilePickerActivity.class);
        mediaFiles = new ArrayList<>();
        // Shows files only, no images or videos, allows at most one selection, and lets the picker
        // check permissions itself. The fresh mediaFiles list means nothing is preselected.
        intent.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setShowFiles(true)
                .setSelectedMediaFiles(mediaFiles)
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(1)
                .build());
        // Request code 10 marks a reference-row pick, while 100 is used for the synopsis.
        startActivityForResult(intent, 10);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Synopsis pick: only the first chosen file's path is kept, shown in upload_data_txt.
        // Submit later reads that text back as the file path.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mediaFiles.clear();
            mediaFiles.addAll(data.getParcelableArrayListExtra("MEDIA_FILES"));
            upload_data_txt.setText(mediaFiles.get(0).getPath());
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // Only type 1 has a case, so a pick for any other type changes nothing.
            switch (type) {
                case 1:
                    data.getData();
                    mediaFiles.clear();
                    mediaFiles.addAll(data.getParcelableArrayListExtra("MEDIA_FILES"));
                    uploadbasepapermodel = new UploadquestionModel();
                    uploadbasepapermodel.path = mediaFiles.get(0).getPath();
                    uploadbasepapermodel.name = mediaFiles.get(0).getName();
                    // If the list is a single empty row, it is replaced by the picked file.
                    if (uploadreferencefilelist.size() == 1 && uploadreferencefilelist.get(0).path.equals("")) {
                        uploadreferencefilelist.clear();
                        uploadreferencefilelist.add(uploadbasepapermodel);
                    } else {
                        // Otherwise the pick overwrites the row at the saved position. For
                        // example, rows [a, blank] with position 1 become [a, new file].
                        uploadreferencefilelist.set(position, uploadbasepapermodel);
                    }
                    // The whole list is passed again so the adapter redraws with the change.
                    upload_file_adpter.addAll(uploadreferencefilelist, 1);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {

            case R.id.btn_refernce_paper:
                // add an empty reference paper row, at most 10
                if (uploadreferencefilelist.size() < 10) {
                    uploadreferencefilelist.add(new UploadquestionModel());
                    upload_file_adpter.addAll(uploadreferencefilelist, 1);
                    upload_file_adpter.notifyDataSetChanged();
                }
                break;
            case R.id.upload_data_btn:
                // Launches the synopsis picker with the same single-file settings as
                // questionfileadd, but with request code 100.
                Intent intent = new Intent(this, FilePickerActivity.class);
                mediaFiles = new ArrayList<>();
                intent.putExtra("CONFIGS", new Configurations.Builder()
                        .setCheckPermission(true)
                        .setShowFiles(true)
                        .setSelectedMediaFiles(mediaFiles)
                        .setShowImages(false)
                        .setShowVideos(false)
                        .setMaxSelection(1)
                        .build());
                startActivityForResult(intent, 100);
                break;
            case R.id.submitBtn:
                // When offline, a dialog shows no_internet_msg and nothing is validated or sent.
                if (Utils.isInternetConnected(this)) {
                    // The project_id intent extra is sent as service_id.
                    clickToSubmitBtn(getIntent().getStringExtra("project_id"));
                } else {
                    ViewDialog.viewDialog.showDialog(this, getString(R.string.no_internet_msg));
                }
                break;
        }
    }

    /**
     * Collects the non-blank reference rows as Uris, then checks the required fields in order and
     * toasts the first one that is missing. Only when every check passes are the params built and
     * posted.
     */
    private void clickToSubmitBtn(String service_id) {
        ArrayList<Uri> referencePaperUris = new ArrayList<>();
        // Blank rows are skipped. For example, rows [a, blank, c] give two Uris, and all-blank
        // rows give an empty list.
        for (int i = 0; i < uploadreferencefilelist.size(); i++) {
            if (!uploadreferencefilelist.get(i).path.equals(""))
                referencePaperUris.add(Uri.parse(uploadreferencefilelist.get(i).path));
        }

        // Topic, objectives, article count and comment are trimmed, so whitespace-only input
        // counts as empty. The synopsis text is not trimmed, and the reference journals and
        // reference papers are optional.
        if (edt_topic_of_annotated.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Topic of Research", Toast.LENGTH_SHORT).show();
        } else if (edt_researchObjectiveTxt_annotated.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Objectives of study", Toast.LENGTH_SHORT).show();
        } else if (edt_number_of_article.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Number of articles to be reviewed", Toast.LENGTH_SHORT).show();
        } else if (upload_data_txt.getText().toString().equals("")) {
            Toast.makeText(this, "Choose Synopsis of the study", Toast.LENGTH_SHORT).show();
        } else if (commentTxt_annotates.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Specific Comment", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("service_id", service_id);
            // Values are sent untrimmed, exactly as typed.
            params.put("topic_of_research", edt_topic_of_annotated.getText().toString());
            params.put("objectives_of_study", edt_researchObjectiveTxt_annotated.getText().toString());
            params.put("number_of_article", edt_number_of_article.getText().toString());
            // If a file is not found, the user is told and nothing is sent.
            try {
                // Both file conversions sit inside the try, so a missing synopsis or any missing
                // reference file stops the whole submit.
                params.put("synopsis_of_study", Utils.changeToSingleFile(this, upload_data_txt.getText().toString()));
                params.put("reference_journals_considered", edt_share_referance_papers.getText().toString());
                // Every reference file goes under the single key reference_papers[]; with no
                // picked rows the Uri list passed is empty.
                params.put("reference_papers[]", Utils.changeToFile(this, referencePaperUris));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("specific_comments", commentTxt_annotates.getText().toString());

            // Posts the form to ANNOTATED_BIBLIOGRAPHY_PROCESS. The callbacks decide whether the
            // screen closes.
            ApiManager.manager.serviCalltoSubmitForm(this, ApiManager.ANNOTATED_BIBLIOGRAPHY_PROCESS, params, new ApiManager.SuccessBlock() {
                @Override
                public void success(String response) {
                    System.out.println("====" + response);
                    Intent intent = new Intent();
                    // Any receiver registered for this action is notified before the screen
                    // closes.
                    intent.setAction(Constant.SENDBRODCAST);
                    sendBroadcast(intent);
                    finish();
                }

                @Override
                public void failure(String error) {
                    // The screen stays open with its inputs intact, so the user can submit again.
                    Utils.displayToast(AnnotatedBibliography.this, "Check Your Connection");
                }
            });
        }

    }

    /**
     * Only type 1 (reference rows) is handled. The last remaining row is blanked instead of
     * removed, so the list never empties; onActivityResult relies on get(0).
     */
    public void removeFilePath(int position, int type) {
        this.type = type;
        this.position = position;
        if (type == 1) {
            if (uploadreferencefilelist.size() > 1) {
                // With several rows the chosen one is dropped; for example, [a, b] at position 0
                // leaves [b].
                uploadreferencefilelist.remove(position);
                upload_file_adpter.addAll(uploadreferencefilelist, 1);
            } else {
                uploadbasepapermodel = new UploadquestionModel();
                uploadbasepapermodel.path = "";
                uploadbasepapermodel.name = "";
                // For the single remaining row the position is 0, and it becomes a blank slot
                // again.
                uploadreferencefilelist.set(position, uploadbasepapermodel);
                upload_file_adpter.addAll(uploadreferencefilelist, 1);
            }
        }

    }


}
