/*
 * Holds one notification parsed from JSON: its id, status, message, dates and type with comment.
 * It also keeps ids for the milestone, query, project and reference it concerns.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class NotificationDataModel {
    @SerializedName("noti_id")
    public String noti_id;
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
    @SerializedName("date")
    public String date;
    @SerializedName("noti_type")
    public String noti_type;
    @SerializedName("milestone_id")
    public String milestone_id;


    @SerializedName("noti_type_comment")
    public String noti_type_comment;

    /**
     * The JSON key related_query fills this field, whose name differs from the key.
     */
    @SerializedName("related_query")
    public String related_query_id;

    @SerializedName("project_id")
    public String project_id;

    @SerializedName("reference_id")
    public String reference_id;


    /**
     * Read from its own key and kept apart from date; neither is derived from the other.
     */
    @SerializedName("show_date")
    public String show_date;
}
