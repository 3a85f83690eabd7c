/*
 * Gson binding for the stored user profile, with every field a string, including user_id. The
 * activity uses name, student_email and official_mobile to build its user details row.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class UserInfomodel {

    @SerializedName("name")
    public String name;

    @SerializedName("student_email")
    public String student_email;

    @SerializedName("student_code")
    public String student_code;

    @SerializedName("official_email")
    public String official_email;

    @SerializedName("official_mobile")
    public String official_mobile;

    @SerializedName("official_landline")
    public String official_landline;

    @SerializedName("user_id")
    public String user_id;





}
