/*
 * Holds one batch of extra uploaded files parsed from JSON: the upload date, comments and a list
 * of file entries that starts empty.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Additional_model {
    @SerializedName("date_of_uploaded")
    public String date_of_uploaded;
    @SerializedName("comments")
    public String comments;
    @SerializedName("uploadedFiles")
    public ArrayList<UploadFildedataModel> uploadedFiles=new ArrayList<>();
}
