/*
 * Wraps a list of Sub_details_model entries read from the JSON key formules.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Dtails_model {
    @SerializedName("formules")
    public ArrayList<Sub_details_model> sub_details_models=new ArrayList<>();
}
