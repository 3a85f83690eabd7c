/*
 * Wraps a list of query summaries that starts empty, so a missing key leaves it non-null.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QueryData {
    /**
     * The key queryData fills queryDataModels.
     */
    @SerializedName("queryData")
    public ArrayList<QueryDataModel>queryDataModels=new ArrayList<>();

}
