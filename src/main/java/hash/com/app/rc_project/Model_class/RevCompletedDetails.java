/*
 * Records the completion of a revision: its date, its comments and the delivered files. Each file
 * is a FildedataModel with a name and a link.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RevCompletedDetails {

    @SerializedName("completed_date")
    public String completed_date;

    @SerializedName("completed_comments")
    public String completed_comments;

    @SerializedName("revCompletedFiles")
    public ArrayList<FildedataModel> revCompletedFiles=new ArrayList<>();
}
