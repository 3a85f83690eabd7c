/*
 * Wraps a list of Query_details_model rows read from the JSON key formules.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Query_model {

    @SerializedName("formules")
    public ArrayList<Query_details_model> queryDetailsModels=new ArrayList<>();
}
