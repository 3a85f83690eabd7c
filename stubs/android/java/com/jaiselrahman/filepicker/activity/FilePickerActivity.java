/*
 * Stand-in for com.jaiselrahman.filepicker.activity.FilePickerActivity (the FilePicker library is
 * served by no registry here). A working picker built in code: it lists the files under the
 * device's shared storage (Environment.getExternalStorageDirectory(), recursively, hidden entries
 * skipped), filtered by the Configurations passed under CONFIGS; the user ticks up to
 * maxSelection of them (those of setSelectedMediaFiles start ticked) and Done returns RESULT_OK
 * with an ArrayList<MediaFile> under MEDIA_FILES. Done with nothing ticked, or Back, cancels.
 */
package com.jaiselrahman.filepicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;

public class FilePickerActivity extends Activity {

    public static final String CONFIGS = "CONFIGS";
    public static final String MEDIA_FILES = "MEDIA_FILES";

    private static final int MAX_FILES = 2000;
    private static final int REQUEST_PERMISSION = 1;

    private Configurations configs;
    private File root;
    private final ArrayList<File> files = new ArrayList<>();
    private ListView listView;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configs = getIntent().getParcelableExtra(CONFIGS);
        if (configs == null) {
            configs = new Configurations.Builder().build();
        }
        // The library's picker reads the device's media index; this stub instead walks the
        // shared-storage folder tree in sorted name order and lists at most MAX_FILES (2000)
        // files.
        root = Environment.getExternalStorageDirectory();

        // A plain list with a Done button stands in for the library's grid of thumbnails.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        TextView emptyView = new TextView(this);
        emptyView.setText("No files found");
        emptyView.setPadding(32, 32, 32, 32);
        doneButton = new Button(this);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(doneButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listView.setEmptyView(emptyView);
        setContentView(layout);
        setTitle("Select files");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                limitSelection(position);
                updateDoneButton();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        loadFiles();
        if (configs.isCheckPermission() && Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            loadFiles();
        }
    }

    private void loadFiles() {
        files.clear();
        collect(root);
        ArrayList<String> labels = new ArrayList<>();
        for (File file : files) {
            labels.add(file.getAbsolutePath().substring(root.getAbsolutePath().length() + 1));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        ArrayList<MediaFile> selected = configs.getSelectedMediaFiles();
        if (selected != null) {
            for (MediaFile mediaFile : selected) {
                for (int i = 0; i < files.size(); i++) {
                    if (files.get(i).getAbsolutePath().equals(mediaFile.getPath())) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }
        updateDoneButton();
    }

    private void collect(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (files.size() >= MAX_FILES) {
                return;
            }
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child);
            } else if (isShown(child)) {
                files.add(child);
            }
        }
    }

    private boolean isShown(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type != null && type.startsWith("image/")) {
            return configs.isShowImages();
        }
        if (type != null && type.startsWith("video/")) {
            return configs.isShowVideos();
        }
        return configs.isShowFiles();
    }

    /**
     * With a limit of one, a new tick replaces the old one; with a larger limit, a tick past it is
     * undone.
     */
    private void limitSelection(int position) {
        int max = configs.getMaxSelection();
        if (max <= 0 || !listView.isItemChecked(position) || listView.getCheckedItemCount() <= max) {
            return;
        }
        if (max == 1) {
            listView.clearChoices();
            listView.setItemChecked(position, true);
        } else {
            listView.setItemChecked(position, false);
            Toast.makeText(this, "You can select up to " + max + " files", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateDoneButton() {
        int max = configs.getMaxSelection();
        int count = listView.getCheckedItemCount();
        doneButton.setText(max > 0 ? "Done (" + count + "/" + max + ")" : "Done (" + count + ")");
    }

    private void done() {
        ArrayList<MediaFile> mediaFiles = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked.get(i)) {
                MediaFile mediaFile = new MediaFile();
                mediaFile.setPath(files.get(i).getAbsolutePath());
                mediaFile.setName(files.get(i).getName());
                mediaFiles.add(mediaFile);
            }
        }
        if (mediaFiles.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MEDIA_FILES, mediaFiles));
        }
        finish();
    }
}
