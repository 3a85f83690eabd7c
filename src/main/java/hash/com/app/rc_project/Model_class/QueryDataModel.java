/*
 * Summarises one query for a list. It keeps the date, the query type, the milestone and project by
 * id and name, a related query id, a reference id and the unread_query value, all as strings.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class QueryDataModel {

    @SerializedName("date")
    public String date;

    @SerializedName("milestone_id")
    public String milestone_id;

    @SerializedName("milestone_name")
    public String milestone_name;

    @SerializedName("project_id")
    public String project_id;

    @SerializedName("project_name")
    public String project_name;

    @SerializedName("query_type")
    public String query_type;

    @SerializedName("related_query_id")
    public String related_query_id;

    /**
     * Only this field has an initializer, so it stays non-null when the key is missing.
     */
    @SerializedName("reference_id")
    public String reference_id="";

    @SerializedName("unread_query")
    public String unread_query;
}
