package hash.com.app.rc_project.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import hash.com.app.rc_project.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the order form tests (OrderForms1to10Test, OrderForms12To20Test). */
final class FormTestSupport {
    static final String PROJECT = "202";

    private FormTestSupport() {
    }

    /**
     * Logs in and opens the form with the extras DashBoradActivity takes from project 202's dashboard entry;
     * waits for the logo and checks the header shows the student, the consultant and the word count.
     */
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
        ImageView logo = activity.findViewById(R.id.title);
        TestPortal.idleUntil(() -> logo.getDrawable() != null);
        List<String> shown = TestPortal.texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Student", TestPortal.EMAIL, "Priya Nair", "Word Count", "1500")));
        layout(activity);
        return activity;
    }

    /** Types into each field: id, text, id, text, ... */
    static void type(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Selects the spinner's item with this text and checks it took. */
    static void select(Activity a, int spinnerId, String item) {
        Spinner spinner = a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) spinner.setSelection(i);
        }
        layout(a);
        assertEquals(item, spinner.getSelectedItem().toString());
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

    /** Picks one file per row of a file list, adding a row with its button before each further file. */
    static void pickRows(Activity a, int listId, int addId, String... fileNames) throws Exception {
        for (int i = 0; i < fileNames.length; i++) {
            if (i > 0) click(a, addId);
            pickRow(a, listId, i, 10, fileNames[i]);
        }
    }

    static View row(Activity a, int listId, int row) {
        layout(a);
        return ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(row).itemView;
    }

    static int rows(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The file names shown in a file list's rows. */
    static List<String> names(Activity a, int listId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(a, listId); i++) {
            out.add(((TextView) row(a, listId, i).findViewById(R.id.fileNameTxt)).getText().toString());
        }
        return out;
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

    /** With each picked file moved away in turn, submit says "File not found", sends nothing and stays open. */
    static void refusedWhileMissing(Activity a, int submitId, String... names) throws Exception {
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name), away = new File(file.getPath() + ".away");
            assertTrue(file.renameTo(away));
            ShadowToast.reset();
            click(a, submitId);
            Thread.sleep(300);
            layout(a);
            assertEquals(name, "File not found", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
            assertEquals(0, details().size());
            assertTrue(away.renameTo(file));
        }
    }

    static Map<String, String> submitAndFetch(Activity a) {
        return submitAndFetch(a, R.id.submitBtn);
    }

    /**
     * Presses the submit button, waits for the screen to close, checks the thank-you toast, that the last
     * broadcast is SENDBRODCAST and that project 202 left status "0"; answers what the stand-in now holds
     * as its projectDetailsData, file fields as the contents of the files behind their files_url, joined by ",".
     */
    static Map<String, String> submitAndFetch(Activity a, int submitId) {
        a.findViewById(submitId).performClick();
        TestPortal.idleUntil(a::isFinishing);
        assertEquals("Thank you, your project details have been submitted", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Constant.SENDBRODCAST, sent.get(sent.size() - 1).getAction());
        assertNotEquals("0", dashboardProject().get("project_status").getAsString());
        return stored();
    }

    /** The project's projectDetailsData from GET view-project-details, as the app would ask for it. */
    static JsonArray details() {
        return TestPortal.get("rc-main/track/api/view-project-details?projectid=" + PROJECT).getAsJsonArray("projectDetailsData");
    }

    /** details() as a map, file fields as the contents of their files joined by ",". */
    static Map<String, String> stored() {
        Map<String, String> out = new HashMap<>();
        for (JsonElement e : details()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                String value = field.getValue().getAsString();
                if (value.startsWith("[")) {
                    List<String> contents = new ArrayList<>();
                    for (JsonElement f : new JsonParser().parse(value).getAsJsonArray()) {
                        contents.add(TestPortal.read(f.getAsJsonObject().get("files_url").getAsString()));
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
        for (JsonElement p : TestPortal.get("rc-main/track/api/get-all-dashboard-project?userid=" + TestPortal.USER_ID)
                .getAsJsonArray("projectData")) {
            if (p.getAsJsonObject().get("project_id").getAsString().equals(PROJECT)) {
                return p.getAsJsonObject();
            }
        }
        throw new AssertionError("project " + PROJECT + " not on the dashboard");
    }
}
