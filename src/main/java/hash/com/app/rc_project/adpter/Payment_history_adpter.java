/*
 * Shows payment history rows with a row number, segment title, amount with currency, date and
 * invoice link text. AddAll replaces the PaymentData list and redraws. onBindViewHolder formats
 * each entry by position, shows "-" when there is no invoice URL and alternates the row
 * background.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.PaymentData;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;

public class Payment_history_adpter extends RecyclerView.Adapter<Payment_history_adpter.MyViewHolder> {
    ArrayList<PaymentData> paymentData = new ArrayList<>();
    Context context;

    public Payment_history_adpter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.payment_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int i) {
        holder.txt_no_1.setTypeface(Utils.setRubikLightTypeface(context));
        holder.txt_name_1.setTypeface(Utils.setRubikLightTypeface(context));
        holder.txt_amount_1.setTypeface(Utils.setRubikLightTypeface(context));
        holder.txt_date.setTypeface(Utils.setRubikLightTypeface(context));
        holder.txt_name_1.setText(paymentData.get(i).segment_title);
        // Numbers start at 1 and come from the position, so the first row shows "1". They follow
        // list order, not any field of the payment.
        holder.txt_no_1.setText("" + (i + 1));
        // Amount and currency are joined with one space, so amount "500" and currency "USD" give
        // "500 USD".
        holder.txt_amount_1.setText(paymentData.get(i).payment_amount + " " + paymentData.get(i).currency_type);
        holder.txt_date.setText(paymentData.get(i).payment_date);
        // An empty invoiceUrl shows "-" instead of a blank cell. invoiceUrl must not be null,
        // because equals is called on it.
        if (!paymentData.get(i).invoiceUrl.equals("")) {
            holder.txt_invoce_1.setText(paymentData.get(i).invoiceUrl);
        } else {
            holder.txt_invoce_1.setText("-");
        }
        // Odd rows are dark_gray and even rows gray, so row 0 is gray and row 1 is dark_gray. Both
        // branches set a colour so recycled rows stay in step.
        if (i % 2 == 1) {
            holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.gray));
        }
    }

    @Override
    public int getItemCount() {
        return paymentData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_main;
        TextView txt_no_1, txt_name_1, txt_amount_1, txt_date, txt_invoce_1;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_main=itemView.findViewById(R.id.ll_main);
            txt_no_1 = itemView.findViewById(R.id.txt_no_1);
            txt_name_1 = itemView.findViewById(R.id.txt_name_1);
            txt_amount_1 = itemView.findViewById(R.id.txt_amount_1);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_invoce_1 = itemView.findViewById(R.id.txt_invoce_1);
        }
    }

    /**
     * Clears the adapter's own list before copying in the given payments, so the new data replaces
     * the old rather than extending it. It then redraws all rows.
     */
    public void AddAll(ArrayList<PaymentData> paymentData) {
        try {
            this.paymentData.clear();
            this.paymentData.addAll(paymentData);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
