/*
 * Describes one payment for a segment: its currency, amount, date and invoice link. The amount
 * stays a string rather than a number.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class PaymentData {
    @SerializedName("currency_type")
    public String currency_type;

    @SerializedName("segment_title")
    public String segment_title;

    @SerializedName("payment_amount")
    public String payment_amount;

    @SerializedName("payment_date")
    public String payment_date;
    @SerializedName("invoiceUrl")
    public String invoiceUrl;
}
