/*
 * Holds one query type option as an id and a name.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class QueryType {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
}
