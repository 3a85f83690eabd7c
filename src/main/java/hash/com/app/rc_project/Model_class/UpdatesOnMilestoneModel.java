/*
 * Gson binding for one chat message and its date, both kept as strings.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class UpdatesOnMilestoneModel {

    @SerializedName("chat_message")
    public String chat_message;

    @SerializedName("message_date")
    public String message_date;
}
