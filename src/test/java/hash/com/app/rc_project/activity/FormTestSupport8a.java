package hash.com.app.rc_project.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.model.MediaFile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import hash.com.app.rc_project.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the form tests for form_id 1-10 (issue 8, part a). */
final class FormTestSupport8a {
    static final String PROJECT = "202";

    private FormTestSupport8a() {
    }

    /** Logs in and opens the form with the extras DashBoradActivity takes from project 202's dashboard entry. */
    static <T extends Activity> T open(Class<T> form) {
        TestPortal.start();
        TestPortal.logIn(RuntimeEnvironment.getApplication());
        JsonObject p = dashboardProject();
        assertEquals("0", p.get("project_status").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), form)
                .putExtra("word_count", p.get("word_count").getAsString())
                .putExtra("sales", p.get("sale_consultant_name").getAsString())
                .putExtra("logo_url", p.get("company_logo").getAsString())
                .putExtra("project_id", p.get("project_id").getAsString());
        T activity = Robolectric.buildActivity(form, intent).setup().get();
        layout(activity);
        return activity;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        layout(a);
    }

    /** Clicks the button, answers the file picker it started (with this request code) with a new file. */
    static void pick(Activity a, View button, int requestCode, String fileName) throws Exception {
        button.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), fileName);
        Files.write(file.toPath(), ("content of " + fileName).getBytes(StandardCharsets.UTF_8));
        MediaFile media = new MediaFile();
        media.setPath(file.getPath());
        media.setName(file.getName());
        ArrayList<MediaFile> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES, picked));
        layout(a);
    }

    static void pick(Activity a, int buttonId, int requestCode, String fileName) throws Exception {
        pick(a, a.findViewById(buttonId), requestCode, fileName);
    }

    /** Picks a file through the upload button of a row of a file list. */
    static void pickRow(Activity a, int listId, int row, int requestCode, String fileName) throws Exception {
        pick(a, row(a, listId, row).findViewById(R.id.upload_btn), requestCode, fileName);
    }

    static View row(Activity a, int listId, int row) {
        layout(a);
        return ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(row).itemView;
    }

    static int rows(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Lays the screen out, so list rows are bound and spinner selections are reported. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Button buttonWithText(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = buttonWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Presses Submit, waits for the screen to close, checks the broadcast and that project 202 left
     * status "0"; answers what the stand-in now holds as its projectDetailsData, file fields as the
     * contents of the files behind their files_url, joined by ",".
     */
    static Map<String, String> submitAndFetch(Activity a) throws Exception {
        a.findViewById(R.id.submitBtn).performClick();
        TestPortal.idleUntil(a::isFinishing);
        boolean broadcast = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            broadcast |= Constant.SENDBRODCAST.equals(sent.getAction());
        }
        assertTrue("no SENDBRODCAST broadcast", broadcast);
        assertNotEquals("0", dashboardProject().get("project_status").getAsString());
        return stored();
    }

    /** The project's projectDetailsData from GET view-project-details, as the app would ask for it. */
    static Map<String, String> stored() throws Exception {
        JsonArray details = get("rc-main/track/api/view-project-details?projectid=" + PROJECT)
                .getAsJsonArray("projectDetailsData");
        Map<String, String> out = new HashMap<>();
        for (JsonElement e : details) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                String value = field.getValue().getAsString();
                if (value.startsWith("[")) {
                    List<String> contents = new ArrayList<>();
                    for (JsonElement f : new JsonParser().parse(value).getAsJsonArray()) {
                        contents.add(read(f.getAsJsonObject().get("files_url").getAsString()));
                    }
                    value = String.join(",", contents);
                }
                out.put(field.getKey(), value);
            }
        }
        return out;
    }

    /** Expected stored map: "key", "value" pairs; a file field's value is "content of <name>". */
    static Map<String, String> map(String... pairs) {
        Map<String, String> out = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            out.put(pairs[i], pairs[i + 1]);
        }
        return out;
    }

    static TextView text(Activity a, int id) {
        return a.findViewById(id);
    }

    private static JsonObject dashboardProject() {
        for (JsonElement p : get("rc-main/track/api/get-all-dashboard-project?userid=" + TestPortal.USER_ID)
                .getAsJsonArray("projectData")) {
            if (p.getAsJsonObject().get("project_id").getAsString().equals(PROJECT)) {
                return p.getAsJsonObject();
            }
        }
        throw new AssertionError("project " + PROJECT + " not on the dashboard");
    }

    private static JsonObject get(String path) {
        try {
            return new JsonParser().parse(read(System.getProperty("portal.url") + path)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
