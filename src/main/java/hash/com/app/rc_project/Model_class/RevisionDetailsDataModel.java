/*
 * Describes one revision request: when it was made, the revised work asked for, the issues and
 * suggestions, the attached files and the completion records that followed. Both lists start
 * empty, so missing keys give empty lists.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RevisionDetailsDataModel {
    @SerializedName("requested_date")
    public String requested_date;
    @SerializedName("getting_revised_work")
    public String getting_revised_work;
    @SerializedName("issues_in_work")
    public String issues_in_work;
    @SerializedName("suggestion_improvement")
    public String suggestion_improvement;

    @SerializedName("revFilesData")
    public ArrayList<FildedataModel> revFilesData=new ArrayList<>();
    @SerializedName("revCompletedDetails")
    public ArrayList<RevCompletedDetails> revCompletedDetails=new ArrayList<>();
}
