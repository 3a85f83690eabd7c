package hash.com.app.rc_project.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A modal message with one button that closes it.
 */
public class ViewDialog {

    public static ViewDialog viewDialog = new ViewDialog();

    public ViewDialog() {
    }

    /**
     * Nothing is shown for an activity that is already finishing, since it can no longer host
     * a window.
     */
    public void showDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
