/*
 * Carries one milestone entry for approval and links it to its project through project_id,
 * project_title and reference_id. Its state is kept twice, as the status code and as the display
 * text statusText.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class MilestoneApprovalData {
    @SerializedName("deadline")
public String deadline;
    @SerializedName("milestone_title")
    public String milestone_title;
    @SerializedName("segment_id")
    public String segment_id;
    @SerializedName("segment_title")
    public String segment_title;
    @SerializedName("segment_desc")
    public String segment_desc;
    @SerializedName("project_title")
    public String project_title;
    @SerializedName("project_id")
    public String project_id;

    @SerializedName("reference_id")
    public String reference_id;

    @SerializedName("statusText")
    public String statusText;
    @SerializedName("status")
    public String status;
    /**
     * The JSON key mixes a hyphen and an underscore, date-of_completion, and only that exact
     * spelling fills this field.
     */
    @SerializedName("date-of_completion")
    public String date_of_completion;
}
