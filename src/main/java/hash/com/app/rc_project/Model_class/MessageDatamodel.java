/*
 * Represents one message in a query thread: the sender's name, type and id, the comment text, and
 * the created date and scheduled date and time. Every value is kept as the string Gson reads.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class MessageDatamodel {

    @SerializedName("name")
    public String name;
    @SerializedName("send_user_type")
    public String send_user_type;
    @SerializedName("sender_id")
    public String sender_id;

    @SerializedName("schedule_date")
    public String schedule_date;
    @SerializedName("comments")
    public String comments;
    @SerializedName("created_date")
    public String created_date;
    @SerializedName("schedule_time")
    public String schedule_time;
}
