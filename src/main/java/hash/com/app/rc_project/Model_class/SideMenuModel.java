/*
 * Gson binding for a side-menu payload. It holds one nested consultant contact record and a list
 * of holiday entries, and the annotations give each field's JSON key.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SideMenuModel {

    @SerializedName("counsultantInfo")
    public CounsultantInfo counsultantInfo;

    @SerializedName("holidayData")
    public ArrayList<HolidayModel> holidayData = new ArrayList<HolidayModel>();

    public class CounsultantInfo{
        @SerializedName("consultant_name")
        public String consultant_name;

        @SerializedName("official_mobile")
        public String official_mobile;

        @SerializedName("official_landline")
        public String official_landline;

        @SerializedName("official_email")
        public String official_email;

    }


}
