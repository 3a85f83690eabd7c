/*
 * Holds one holiday's date and name, both kept as raw strings from JSON.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class HolidayModel {
    @SerializedName("date_of_holiday")
    public String date_of_holiday;
    @SerializedName("holiday_name")
    public String holiday_name;
}
