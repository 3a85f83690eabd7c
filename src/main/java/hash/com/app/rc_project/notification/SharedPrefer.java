package hash.com.app.rc_project.notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the push token stored under "device_token" in the "notification_pref" preferences.
 */
public class SharedPrefer {

    private static final String PREF_NAME = "notification_pref";
    private static final String DEVICE_TOKEN = "device_token";

    private final SharedPreferences sharedPreferences;

    public SharedPrefer(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An empty string while no token has been stored.
     */
    public String getDeviceToken() {
        return sharedPreferences.getString(DEVICE_TOKEN, "");
    }
}
