/*
 * Groups what a query screen reads from one JSON response: projects with their milestones, query
 * types and earlier messages. Each list starts empty, so an absent key yields an empty list.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Ask_query_model {
    @SerializedName("projectData")
    public ArrayList<AskProjectData> projectData=new ArrayList<>();
    @SerializedName("queryType")
    public ArrayList<QueryType> queryType=new ArrayList<>();
    @SerializedName("messageData")
    public ArrayList<MessageDatamodel> messageData=new ArrayList<>();
}
