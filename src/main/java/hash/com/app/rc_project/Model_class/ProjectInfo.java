/*
 * Describes a project's header: title, ids, academic level, payment mode, creation and acceptance
 * dates, and status.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class ProjectInfo {

    @SerializedName("project_title")
    public String project_title;
    @SerializedName("project_id")
    public String project_id;
    @SerializedName("reference_id")
    public String reference_id;

    @SerializedName("academic_level")
    public String academic_level;

    @SerializedName("payment_mode")
    public String payment_mode;

    /**
     * Defaults to the string 0, which stays when the JSON has no status key; an explicit null in
     * the JSON replaces it.
     */
    @SerializedName("status")
    public String status="0";

    @SerializedName("p_created_date")
    public String p_created_date;

    @SerializedName("accepted_date")
    public String accepted_date;
}
