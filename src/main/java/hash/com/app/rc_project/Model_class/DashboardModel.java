/*
 * Holds a dashboard response's project list and milestone approval list; the Java field
 * projectDataModels is filled from the JSON key projectData.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DashboardModel {

    @SerializedName("projectData")
    public ArrayList<ProjectDataModel> projectDataModels = new ArrayList<>();
    @SerializedName("milestoneApprovalData")
    public ArrayList<MilestoneApprovalData> milestoneApprovalData = new ArrayList<>();

}
