/*
 * Holds one row of query details: a project name, a serial number and an id taken from the
 * uppercase key ID.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class Query_details_model {


    @SerializedName("project_name")
    public String project_name;

    @SerializedName("sr_no")
    public String sr_no;

    @SerializedName("ID")
    public String ID;

}
