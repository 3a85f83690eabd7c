/*
 * Gson binding that holds only a project name, read from project_name.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class Sub_details_model {

    @SerializedName("project_name")
    public String project_name;
}
