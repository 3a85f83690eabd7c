/*
 * Represents one selectable project with its milestones; the list starts empty, so a response
 * without milestoneData leaves it non-null.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AskProjectData {
    @SerializedName("id")
    public String id;
    @SerializedName("project_title")
    public String project_title;

  @SerializedName("milestoneData")
    public ArrayList<AskMilestoneData> milestoneData=new ArrayList<>();

}
