/*
 * Holds a notification list with a total count; totalNotification is read as sent and is not
 * computed from the list size.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationModel {

    @SerializedName("totalNotification")
    public int totalNotification;

    @SerializedName("notificationData")
    public ArrayList<NotificationDataModel> notificationData=new ArrayList<>();

}
