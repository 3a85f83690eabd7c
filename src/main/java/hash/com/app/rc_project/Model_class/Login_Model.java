/*
 * Parses a login response into a numeric status code, a message and a user info object.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class Login_Model {

    @SerializedName("status_code")
    public int status_code;
    @SerializedName("message")
    public String message;
    /**
     * Starts as an empty object, so it is not null when userInfo is absent.
     */
    @SerializedName("userInfo")
    public UserInfomodel infomodel=new UserInfomodel();



}
