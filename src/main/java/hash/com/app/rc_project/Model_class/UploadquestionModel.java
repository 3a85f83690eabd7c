/*
 * One file row. Path and name default to empty, which marks a row as blank.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class UploadquestionModel {

    @SerializedName("path")
    public String path = "";

    @SerializedName("name")
    public String name = "";
}
