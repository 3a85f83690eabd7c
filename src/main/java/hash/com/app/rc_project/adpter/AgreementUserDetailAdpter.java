/*
 * RecyclerView adapter holding UpdatesOnMilestoneModel items and inflating user_detail_layout
 * rows, each with a title and a value TextView. addAll clears and refills the list and refreshes
 * the whole view, and getItemCount follows that list's size.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.UpdatesOnMilestoneModel;
import hash.com.app.rc_project.R;

import java.util.ArrayList;

public class AgreementUserDetailAdpter extends RecyclerView.Adapter<AgreementUserDetailAdpter.MyViewHolder> {
    ArrayList<UpdatesOnMilestoneModel> userData = new ArrayList<>();
    Context context;

    public AgreementUserDetailAdpter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_detail_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Reads the item's message_date; no holder view is set here, so rows keep the text from
        // their layout or from earlier binds.
        String messageDate=userData.get(position).message_date;



    }

    @Override
    public int getItemCount() {
        return userData.size();
    }

    /**
     * Replaces the list contents; an exception is printed and the refresh is skipped.
     */
    public void addAll(ArrayList<UpdatesOnMilestoneModel> list) {
        try {
            userData.clear();
            userData.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleTxt, valueTxt;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTxt=itemView.findViewById(R.id.titleTxt);
            valueTxt=itemView.findViewById(R.id.valueTxt);

        }
    }
}
