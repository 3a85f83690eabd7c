/*
 * Describes one file by name and link, the link coming from key files_url.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class FildedataModel {
    @SerializedName("files_url")
    public String file_url;
    @SerializedName("file_name")
    public String file_name;

}
