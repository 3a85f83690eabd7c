/*
 * Stores app settings through static getters and setters, each pairing one key string from the
 * fields below with a call to Utils.setPref or Utils.getPref. The logged-in user is saved as one
 * JSON string made by Gson and parsed back on read. The other entries are plain strings, apart
 * from the login flag, which is a boolean. Getters pass false or an empty string to Utils.getPref
 * as the fallback.
 */
package hash.com.app.rc_project.Apiamanager;

import android.content.Context;

import com.google.gson.Gson;

import hash.com.app.rc_project.Model_class.UserInfomodel;
import hash.com.app.rc_project.utils.Utils;

public class Prefrence {

    /**
     * These fields hold key names, not stored values; they are public and not final, so
     * reassigning one changes where later calls read and write.
     */
    public static String isUserLogin = "isUserLogin";
    public static String userInfo = "userInfo";
    public static String notification_data = "notification_data";
    public static String verifyNumber = "";
    public static String notification_opened = "notification_Opened";
    public static String sidemenu_data = "sidemenudata";

    public static void setIsUserLogin(Context context,boolean value) {
        Utils.setPref(context,isUserLogin,value);
    }
    public static boolean getIsUserLogin(Context context) {
        return Utils.getPref(context,isUserLogin,false);
    }

    /**
     * Serializes the whole model to JSON with a new Gson instance and stores it under the userInfo
     * key, replacing any earlier value.
     */
    public static void setUserInfo(Context context,UserInfomodel loginModel) {
        Utils.setPref(context,userInfo,new Gson().toJson(loginModel));
    }
    /**
     * Parses a new object from whatever setUserInfo last stored, so changes made to the returned
     * object are not kept until setUserInfo is called with it.
     */
    public static UserInfomodel getUserInfo(Context context) {
        String response = Utils.getPref(context, userInfo, "");
        return new Gson().fromJson(response, UserInfomodel.class);
    }


    public static void setNotificationdata(Context context,String notification) {
        Utils.setPref(context,notification_data,notification);
    }
    public static String getNotificationdata(Context context) {
        return Utils.getPref(context, notification_data, "");
    }

    /**
     * The opened state is kept as a string, not a boolean, so readers compare the text the setter
     * was given.
     */
    public static void setNotificationdataOpenedNotice(Context context,String is_notice) {
        Utils.setPref(context,notification_opened,is_notice);
    }
    public static String getNotificationdataopenedNotice(Context context) {
        return Utils.getPref(context, notification_opened, "");
    }

    public static void setSidemenuData(Context context,String sidemenu) {
        Utils.setPref(context,sidemenu_data,sidemenu);
    }
    public static String getSidemenuData(Context context) {
        return Utils.getPref(context, sidemenu_data, "");
    }

    public static String getVerifyNumber(Context context) {
        return Utils.getPref(context, verifyNumber, "");
    }

    public static void setVerifyNumber(Context context, String number) {
        Utils.setPref(context, verifyNumber, number);
    }

}
