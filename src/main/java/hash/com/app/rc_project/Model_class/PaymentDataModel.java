/*
 * Groups a payment list and a project info list with overall and due totals. The totals are read
 * as strings from JSON and are not summed from the payments.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentDataModel {


    @SerializedName("paymentData")
    public ArrayList<PaymentData> paymentData = new ArrayList<>();
    @SerializedName("projectInfo")
    public ArrayList<ProjectInfo> projectInfos = new ArrayList<>();

    @SerializedName("totalAmount")
    public String totalAmount;

    @SerializedName("dueAmount")
    public String dueAmount;
}
