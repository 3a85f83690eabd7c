/*
 * Gson binding for a plain API reply: a message and a numeric status code.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class Simple_Model {

    @SerializedName("message")
    public String message;

    @SerializedName("status_code")
    public int status_code;
}
