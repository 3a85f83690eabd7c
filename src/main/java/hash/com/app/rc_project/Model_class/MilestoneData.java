/*
 * Describes one milestone segment of a project as parsed from JSON: its title, status fields,
 * writer and assignment ids, deadline and approval details. It also nests four histories: updates,
 * revision requests, extra files and completion records. Each nested list starts empty, so a
 * missing key gives an empty list instead of null.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MilestoneData {
    @SerializedName("segment_id")
    public String segment_id;
    @SerializedName("segment_title")
    public String segment_title;
    @SerializedName("segment_desc")
    public String segment_desc;
    /**
     * Read from its own key, separate from segment_done and milestone_status; the three values are
     * kept as unconverted strings.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("segment_done")
    public String segment_done;

    @SerializedName("writer_code")
    public String writer_code;
    @SerializedName("assign_id")
    public String assign_id;
    @SerializedName("writer_id")
    public String writer_id;
    @SerializedName("milestone_status")
    public String milestone_status;
    @SerializedName("segment_deadline")
    public String segment_deadline;
    @SerializedName("approved_date")
    public String approved_date;
    @SerializedName("approved_comments")
    public String approved_comments;
    @SerializedName("updatesOnMilestone")
    public ArrayList<UpdatesOnMilestoneModel> updatesOnMilestone = new ArrayList<>();
    @SerializedName("revisionDetailsData")
    public ArrayList<RevisionDetailsDataModel> revisionDetailsData = new ArrayList<>();
    /**
     * Filled from key additionalFilesharedbyYou; each entry is one upload batch with its own date,
     * comments and file list.
     */
    @SerializedName("additionalFilesharedbyYou")
    public ArrayList<Additional_model> additionalFilesharedbyYou = new ArrayList<>();
    /**
     * Each entry holds the completion date, final comments, delivered files and reference files.
     */
    @SerializedName("completedDetailsData")
    public ArrayList<CompletedDetailsData> completedDetailsData = new ArrayList<>();

}
