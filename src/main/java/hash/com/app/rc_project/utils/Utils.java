package hash.com.app.rc_project.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import hash.com.app.rc_project.Apiamanager.Prefrence;
import hash.com.app.rc_project.Model_class.UploadquestionModel;
import hash.com.app.rc_project.Model_class.UserInfomodel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.adpter.CustomArrayAdapter;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shared helpers: fonts, preferences, connectivity, file conversion for uploads and small view
 * utilities.
 */
public class Utils {

    /**
     * Every value Prefrence saves lives in this one preferences file.
     */
    private static final String PREF_NAME = "rc_project_pref";

    // ----------------------------------------------------------------------------------
    // MARK: - Typeface
    // ----------------------------------------------------------------------------------

    /**
     * Loads a font from the app's assets. A missing asset throws, as Typeface.createFromAsset
     * does; the platform caches fonts loaded from assets.
     */
    private static Typeface getTypeface(Context context, String path) {
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public static Typeface setRubikregularTypeface(Context context) {
        return getTypeface(context, "fonts/Rubik-Regular.ttf");
    }

    public static Typeface setRubikLightTypeface(Context context) {
        return getTypeface(context, "fonts/Rubik-Light.ttf");
    }

    public static Typeface setRubikBoldTypeface(Context context) {
        return getTypeface(context, "fonts/Rubik-Bold.ttf");
    }

    public static Typeface setOpenSansBoldTypeface(Context context) {
        return getTypeface(context, "fonts/OpenSans-Bold.ttf");
    }

    public static Typeface setOpensansregularTypeface(Context context) {
        return getTypeface(context, "fonts/OpenSans-Regular.ttf");
    }

    public static Typeface setcardo(Context context) {
        return getTypeface(context, "fonts/Cardo-Regular.ttf");
    }

    public static Typeface setnextbold(Context context) {
        return getTypeface(context, "fonts/Nexa-Bold.ttf");
    }

    public static Typeface setnexalight(Context context) {
        return getTypeface(context, "fonts/Nexa-Light.ttf");
    }

    // ----------------------------------------------------------------------------------
    // MARK: - Crash reporting, user, connectivity
    // ----------------------------------------------------------------------------------

    public static void crashLytics(Context context) {
        Fabric.with(context, new Crashlytics());
    }

    /**
     * The saved user's user_id, or an empty string while no user is saved (before login).
     */
    public static String getUserID(Context context) {
        UserInfomodel userInfomodel = Prefrence.getUserInfo(context);
        if (userInfomodel == null || userInfomodel.user_id == null) {
            return "";
        }
        return userInfomodel.user_id;
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void displayToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // ----------------------------------------------------------------------------------
    // MARK: - Files for upload
    // ----------------------------------------------------------------------------------

    /**
     * The Uris are Uri.parse of plain file paths; a file:// Uri gives its path. A file that does
     * not exist is kept, so RequestParams.put throws FileNotFoundException for it.
     */
    public static File[] changeToFile(Context context, ArrayList<Uri> uris) {
        File[] files = new File[uris.size()];
        for (int i = 0; i < uris.size(); i++) {
            files[i] = uriToFile(uris.get(i));
        }
        return files;
    }

    /**
     * A missing file is returned all the same; RequestParams.put throws FileNotFoundException.
     */
    public static File changeToSingleFile(Context context, String path) {
        return new File(path);
    }

    /**
     * Converts the picked rows of a file list. Blank placeholder rows (path "") stand for "no
     * file" and are left out; every picked row is kept.
     */
    public static File[] changeToFilefirst(Context context, ArrayList<UploadquestionModel> list) {
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).path;
            if (path != null && !path.trim().equals("")) {
                files.add(uriToFile(Uri.parse(path)));
            }
        }
        return files.toArray(new File[0]);
    }

    private static File uriToFile(Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        // A plain path: toString gives it back unchanged, without decoding.
        return new File(uri.toString());
    }

    // ----------------------------------------------------------------------------------
    // MARK: - Preferences
    // ----------------------------------------------------------------------------------

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setPref(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getPref(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setPref(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getPref(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    // ----------------------------------------------------------------------------------
    // MARK: - Links and assets
    // ----------------------------------------------------------------------------------

    /**
     * Opens a file or web link in a viewer. A link without a scheme ("www.example.com/a") is
     * opened as http.
     */
    public static void setUrl(Context context, String url) {
        String link = url.trim();
        if (!link.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            link = "http://" + link;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link).normalizeScheme());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            displayToast(context, "No application can open this link");
        }
    }

    /**
     * The text of an asset file, or null when it cannot be read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            try {
                byte[] buffer = new byte[inputStream.available()];
                int offset = 0;
                int read;
                while (offset < buffer.length && (read = inputStream.read(buffer, offset, buffer.length - offset)) > 0) {
                    offset += read;
                }
                return new String(buffer, 0, offset, "UTF-8");
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    // ----------------------------------------------------------------------------------
    // MARK: - Views
    // ----------------------------------------------------------------------------------

    /**
     * Sizes a ListView nested in a scrolling parent to the sum of its rows, so every row shows
     * without the list scrolling on its own.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        totalHeight += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        totalHeight += listView.getPaddingTop() + listView.getPaddingBottom();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        } else {
            params.height = totalHeight;
        }
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void collapse(View view) {
        view.setVisibility(View.GONE);
    }

    public static void hideKeyBoard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Multi-line entries: CustomArrayAdapter inflates simple_spinner_dropdown and fills its text1.
     */
    public static void setMultiLineSpiner(Context context, ArrayList<String> list, Spinner spinner) {
        CustomArrayAdapter adapter = new CustomArrayAdapter(context, R.layout.simple_spinner_dropdown, list);
        spinner.setAdapter(adapter);
    }

    // ----------------------------------------------------------------------------------
    // MARK: - Text
    // ----------------------------------------------------------------------------------

    /**
     * The label of a project status code. "0" is a project whose form is not filled yet and "5"
     * one delivered and waiting for approval; any other code is a project in process.
     */
    public static String getProjectStatus(String status) {
        if (status == null) {
            return "";
        }
        switch (status.trim()) {
            case "0":
                return "Pending";
            case "5":
                return "Waiting for Approval";
            default:
                return "InProccess";
        }
    }

    /**
     * Reads the date with the input pattern and writes it with the output one; text that does
     * not parse is returned unchanged.
     */
    public static String convertStringDateFormat(String date, String inputPattern, String outputPattern) {
        return convertFormat(date, inputPattern, outputPattern);
    }

    /**
     * Same as convertStringDateFormat, for times.
     */
    public static String convertStringTimeFormat(String time, String inputPattern, String outputPattern) {
        return convertFormat(time, inputPattern, outputPattern);
    }

    private static String convertFormat(String value, String inputPattern, String outputPattern) {
        if (value == null) {
            return null;
        }
        try {
            SimpleDateFormat input = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
            SimpleDateFormat output = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
            return output.format(input.parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
