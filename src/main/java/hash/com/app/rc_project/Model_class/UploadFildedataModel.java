/*
 * Gson binding for an uploaded file. The field file_url is filled from the JSON key files_url.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class UploadFildedataModel {

    @SerializedName("base_name")
    public String base_name;

    @SerializedName("files_url")
    public String file_url;
}
