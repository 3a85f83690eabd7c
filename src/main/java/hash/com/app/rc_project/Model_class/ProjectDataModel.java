/*
 * Describes one project in a listing: ids, title, website, logo, consultant name, deadline and its
 * text form, word count, creation date, form id and status codes. All of these are strings.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProjectDataModel {
    @SerializedName("deadline")
    public String deadline;

    @SerializedName("project_id")
    public String project_id;
    @SerializedName("project_title")
    public String project_title;

    @SerializedName("reference_id")
    public String reference_id;

    @SerializedName("website_url")
    public String website_url;

    @SerializedName("company_logo")
    public String company_logo;

    @SerializedName("sale_consultant_name")
    public String sale_consultant_name;

    @SerializedName("deadlineText")
    public String deadlineText;
    @SerializedName("word_count")
    public String word_count;
    /**
     * Kept separate from project_status; each is filled only from its own key.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("created_date")
    public String created_date;

    /**
     * The JSON key milestoneData fills a list of MilestoneApprovalData, the type DashboardModel
     * also uses. It starts empty.
     */
    @SerializedName("milestoneData")
    public ArrayList<MilestoneApprovalData> milestoneApprovalData = new ArrayList<>();

    @SerializedName("form_id")
    public String form_id;

    @SerializedName("project_status")
    public String project_status;
}
