package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompletedDetailsData {
    /**
     * The JSON key refrenceData is matched exactly as spelled; the annotation sets the key.
     */
    @SerializedName("refrenceData")
    public ArrayList<String> referenceData=new ArrayList<>();
    @SerializedName("date_of_completion")
    public String date_of_completion;
    @SerializedName("final_comments")
    public String final_comments;
    @SerializedName("uploadedFilesData")
    public ArrayList<UploadFildedataModel> uploadedFilesData=new ArrayList<>();
    @SerializedName("uploadedRefernceFiles")
    public ArrayList<UploadFildedataModel> uploadedRefernceFiles=new ArrayList<>();
}
