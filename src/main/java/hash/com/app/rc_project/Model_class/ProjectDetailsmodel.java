/*
 * Holds one project's detail response: its milestones, payments, project info, and total and due
 * amounts.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProjectDetailsmodel {
    @SerializedName("milestoneData")
    public ArrayList<MilestoneData> milestoneData = new ArrayList<>();

    @SerializedName("paymentData")
    public ArrayList<PaymentData> paymentData = new ArrayList<>();

    /**
     * Has no initializer, so unlike the two lists it is null when projectInfo is missing.
     */
    @SerializedName("projectInfo")
    public ProjectInfo projectInfo;

    @SerializedName("totalAmount")
    public String totalAmount;

    @SerializedName("dueAmount")
    public String dueAmount;
}
