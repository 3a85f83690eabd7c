/*
 * Holds a single string read from the JSON key text.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class Notification_data_model {
    @SerializedName("text")
    public String text;





}
