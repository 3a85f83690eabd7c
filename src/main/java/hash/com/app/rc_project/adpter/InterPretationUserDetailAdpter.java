/*
 * Shows one card per UserDetails entry in a RecyclerView, pairing fixed labels with the entry's
 * name, email, contact and sales consultant, plus an optional word-count row. Data arrives only
 * through addAll, which swaps the whole backing list and triggers a full rebind. onBindViewHolder
 * then reads userData by position, and getItemCount reports its size. The context passed to the
 * constructor is used to inflate each row.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.UserDetails;
import hash.com.app.rc_project.R;

import java.util.ArrayList;

public class InterPretationUserDetailAdpter extends RecyclerView.Adapter<InterPretationUserDetailAdpter.MyViewHolder> {
    Context context;
    /**
     * The adapter owns this list and it starts empty, so nothing is shown until addAll is called.
     */
    ArrayList<UserDetails> userData = new ArrayList<>();
    public InterPretationUserDetailAdpter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_detail_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.titleTxt.setText("Name");
        holder.titleTxt1.setText("Email ID");
        holder.titleTxt2.setText("Contact No");
        holder.titleTxt4.setText("Sales Cunsultant");
        holder.valueTxt.setText(userData.get(position).getName());
        holder.valueTxt1.setText(userData.get(position).getEmail());
        holder.valueTxt2.setText(userData.get(position).getContact());
        holder.valueTxt4.setText(userData.get(position).getSalescunsultant());
        // Visibility is set in both branches because holders are recycled. Without the else
        // branch, a row that once showed a word count could keep it when rebound to an entry whose
        // word count is an empty string.
        if (!userData.get(position).getWordcount().equals("")){
            holder.titleTxt3.setVisibility(View.VISIBLE);
            holder.valueTxt3.setVisibility(View.VISIBLE);
            holder.titleTxt3.setText("Word Count");
            holder.valueTxt3.setText(userData.get(position).getWordcount());
        }else{
            holder.titleTxt3.setVisibility(View.GONE);
            holder.valueTxt3.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return userData.size();
    }

    /**
     * Looks up the five label/value TextView pairs once per inflated row, so binding only has to
     * set text and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTxt,titleTxt1,titleTxt2,titleTxt3,titleTxt4;
        TextView valueTxt,valueTxt1,valueTxt2,valueTxt3,valueTxt4;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.titleTxt);
            titleTxt1 = itemView.findViewById(R.id.titleTxt1);
            titleTxt2 = itemView.findViewById(R.id.titleTxt2);
            titleTxt3 = itemView.findViewById(R.id.titleTxt3);
            titleTxt4 = itemView.findViewById(R.id.titleTxt4);
            valueTxt = itemView.findViewById(R.id.valueTxt);
            valueTxt1 = itemView.findViewById(R.id.valueTxt1);
            valueTxt2 = itemView.findViewById(R.id.valueTxt2);
            valueTxt3 = itemView.findViewById(R.id.valueTxt3);
            valueTxt4 = itemView.findViewById(R.id.valueTxt4);
        }
    }
    /**
     * Clears the adapter's own list before copying the given entries in, so old items are replaced
     * rather than appended. notifyDataSetChanged then redraws every row.
     */
    public void addAll(ArrayList<UserDetails> userData) {
        try {
            this.userData.clear();
            this.userData.addAll(userData);
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
