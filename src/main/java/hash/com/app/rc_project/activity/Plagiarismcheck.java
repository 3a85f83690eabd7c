/*
 * Collects up to ten document files and posts them with a service id through ApiManager as a
 * plagiarism-check request. Setup builds a one-row user summary from stored user info and intent
 * extras, and a document list that starts with one blank row. questionfileadd and removeFilePath
 * take a row position and type and store them in fields, which onActivityResult reads when the
 * picker returns, so the picked file lands in that row. A successful upload broadcasts
 * Constant.SENDBRODCAST and closes the screen; a failed one shows a toast.
 */
package hash.com.app.rc_project.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class Plagiarismcheck extends AppCompatActivity implements View.OnClickListener {
    ImageView title_logo;
    RecyclerView rc_user_datails, rc_base_paper;
    Button upload_file_btn, submitBtn;
    InterPretationUserDetailAdpter user_adpter;
    ArrayList<UserDetails> userDetails = new ArrayList<>();
    /**
     * Document rows for the upload adapter; a path of "" marks a row without a file, and onClick
     * caps the list at ten rows.
     */
    ArrayList<UploadquestionModel> basepaperlist = new ArrayList<>();
    Uploadquestionnaireadapter upload_base_adpter;
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * Holds the most recently built row; each pick or blanking stores a new instance here, so rows
     * already in the list are not changed through it.
     */
    UploadquestionModel basepapermodel = new UploadquestionModel();
    /**
     * Position and type of the row whose pick or removal is in progress, set before the picker
     * opens and read in onActivityResult.
     */
    int type, position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plagiarismcheck);
        init();
        Utils.crashLytics(this);
    }

    public void back_btn(View view) {
        finish();
    }

    /**
     * Wires the views, fills the summary row from stored user info and the "sales" and
     * "word_count" extras, and seeds the document list with one blank row before registering the
     * click listeners.
     */
    @SuppressLint("WrongConstant")
    public void init() {

        title_logo = (ImageView) findViewById(R.id.title);
        // The header logo URL comes from the "logo_url" intent extra.
        Glide.with(this).load(getIntent().getStringExtra("logo_url")).into(title_logo);
        rc_user_datails = (RecyclerView) findViewById(R.id.rc_user_datails);
        rc_base_paper = (RecyclerView) findViewById(R.id.rc_upload_file);
        upload_file_btn = (Button) findViewById(R.id.upload_file_btn);
        submitBtn = (Button) findViewById(R.id.submitBtn);

        UserInfomodel user = Prefrence.getUserInfo(this);
        userDetails.add(new UserDetails(user.name, user.student_email, user.official_mobile, getIntent().getStringExtra("sales"), getIntent().getStringExtra("word_count")));
        user_adpter = new InterPretationUserDetailAdpter(this);
        LinearLayoutManager userDetailsLayoutManager = new LinearLayoutManager(this);
        userDetailsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_user_datails.setLayoutManager(userDetailsLayoutManager);
        rc_user_datails.setAdapter(user_adpter);
        user_adpter.addAll(userDetails);

        upload_base_adpter = new Uploadquestionnaireadapter(this);
        LinearLayoutManager documentLayoutManager = new LinearLayoutManager(this);
        documentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_base_paper.setLayoutManager(documentLayoutManager);
        rc_base_paper.setAdapter(upload_base_adpter);
        basepaperlist.add(new UploadquestionModel());
                upload_base_adpter.addAll(basepaperlist, 0);
        upload_file_btn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

    }

    /**
     * Saves the row position and type first, because the picker result carries only request code
     * 10. The picker is set to one file, with images and videos hidden, and starts from a fresh
     * selection list.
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
     * Only type 0 is handled. With several rows the row is deleted, so removing index 0 from [A,
     * B] leaves [B]; the last remaining row is blanked instead of removed.
     */
    public void removeFilePath(int position, int type) {
        this.type = type;
        this.position = position;

        if(type == 0)
        {
            if(basepaperlist.size()>1){
                basepaperlist.remove(position);
                upload_base_adpter.addAll(basepaperlist,0);
            }else{
                // keep one empty row instead of an empty list
                basepapermodel = new UploadquestionModel();
                basepapermodel.path = "";
                basepapermodel.name = "";
                basepaperlist.set(position,basepapermodel);
                upload_base_adpter.addAll(basepaperlist,0);

            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_file_btn:
                // New blank rows are added only while there are fewer than ten, so further clicks
                // at ten rows are ignored.
                if(basepaperlist.size()<10){
                    basepaperlist.add(new UploadquestionModel());
                    upload_base_adpter.addAll(basepaperlist, 0);
                    upload_base_adpter.notifyDataSetChanged();
                }
                break;
            case R.id.submitBtn:

                // Without a connection the form is not submitted and the no-internet dialog is
                // shown instead.
                if (Utils.isInternetConnected(this)) {
                    clicktosubmitbtn(getIntent().getStringExtra("project_id"));
                } else {
                    ViewDialog.viewDialog.showDialog(this, getString(R.string.no_internet_msg));
                }

                break;
        }
    }

    /**
     * Gathers the paths of non-blank rows. If none remain, for example a single blank row, it
     * stops with a toast; otherwise it uploads them.
     */
    private void clicktosubmitbtn(String project_id) {

        ArrayList<Uri> document_path_list = new ArrayList<>();

        for(int i=0;i<basepaperlist.size();i++){
            if (!basepaperlist.get(i).path.equals("")) {
                document_path_list.add(Uri.parse(basepaperlist.get(i).path));
            }
        }

        if(document_path_list.size() == 0)
        {
            Toast.makeText(this,"Select Result obtained File",Toast.LENGTH_SHORT).show();
        }else{

            RequestParams params = new RequestParams();
            params.put("service_id", project_id);
            try {
                // All documents go under one key; a FileNotFoundException shows a toast and
                // returns before any request is made.
                params.put("upload_document[]", Utils.changeToFile(this,document_path_list));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            ApiManager.manager.serviCalltoSubmitForm(Plagiarismcheck.this, ApiManager.PLAGIARISM_CHECK_PROCESS, params, new ApiManager.SuccessBlock() {
                @Override
                public void success(String data) {
                    Intent data_intent = new Intent();
                    data_intent.setAction(Constant.SENDBRODCAST);
                    // The broadcast has only an action and no extras, signalling
                    // Constant.SENDBRODCAST listeners that the upload succeeded before this screen
                    // closes.
                    sendBroadcast(data_intent);
                    finish();
                }

                @Override
                public void failure(String code) {
                    Toast.makeText(Plagiarismcheck.this,"Check Your Connection",Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10 with row type 0 are applied; a cancelled pick leaves
        // the rows as they were.
        if (requestCode == 10 && resultCode == RESULT_OK && type == 0) {
            mediaFiles.clear();
            // The selection arrives under "MEDIA_FILES"; the picker allows one file, so index 0 is
            // used below.
            mediaFiles.addAll(data.getParcelableArrayListExtra("MEDIA_FILES"));


            data.getData();

              // A new model for each pick keeps each row's object separate from the one placed by
              // an earlier pick.
              basepapermodel = new UploadquestionModel();
             basepapermodel.path = mediaFiles.get(0).getPath();
             basepapermodel.name = mediaFiles.get(0).getName();

            // If the only row is still blank, it is replaced by the new file; otherwise the row at
            // position is overwritten. Example: with rows [blank, blank], a pick for row 1 gives
            // [blank, file].
            if (basepaperlist.size() == 1 && basepaperlist.get(0).path.equals("")) {
                basepaperlist.clear();
                basepaperlist.add(basepapermodel);
            } else {
                basepaperlist.set(position, basepapermodel);
            }
            upload_base_adpter.addAll(basepaperlist,0);
        }
    }
}
