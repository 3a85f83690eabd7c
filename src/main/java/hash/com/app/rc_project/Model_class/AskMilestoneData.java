/*
 * Carries one milestone option parsed by Gson from the id, writer_code and segment_title keys.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class AskMilestoneData {
    @SerializedName("id")
    public String id;
    @SerializedName("writer_code")
    public String writer_code;

    @SerializedName("segment_title")
    public String segment_title;
}
