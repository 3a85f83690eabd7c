/*
 * Wraps a list of Notification_data_model text entries read from the JSON key formules.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Notificatio_Model {
    @SerializedName("formules")
    public ArrayList<Notification_data_model> notification_data_models=new ArrayList<>();
}
