/*
 * RecyclerView adapter for MilestoneApprovalData milestones, inflating project_name_dailog rows
 * with a numbered label, title, description, deadline and a pending button. The constructor keeps
 * the caller's list, and the item count follows that list. The holder sets a Rubik regular
 * typeface on each view once, when the row is created, and onBindViewHolder only sets text.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.MilestoneApprovalData;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;

public class HomeMilestoneAdpter extends RecyclerView.Adapter<HomeMilestoneAdpter.MyViewHolder> {

    ArrayList<MilestoneApprovalData> milestoneData = new ArrayList<>();

    Context context;

    /**
     * Replaces the field's initial empty list with the given reference; the list must not be null,
     * since getItemCount calls size on it.
     */
    public HomeMilestoneAdpter(Context context, ArrayList<MilestoneApprovalData> milestoneData) {
        this.context = context;
        this.milestoneData = milestoneData;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.project_name_dailog, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        MilestoneApprovalData milestoneApprovalData = milestoneData.get(position);

        // Labels are 1-based from the position: position 0 shows "Milestone 1" and position 2
        // shows "Milestone 3".
        holder.ed_milestone.setText("Milestone " + (position + 1));
        holder.ed_title_details.setText(milestoneApprovalData.segment_title);
        holder.txt_title_des.setText(milestoneApprovalData.segment_desc);
        // Status "0" shows "Pending" and any other status blanks the button text; status must not
        // be null, because equals is called on it.
        if (milestoneApprovalData.status.equals("0")) {
            holder.btn_pending.setText("Pending");

        } else {
            holder.btn_pending.setText("");
        }


        // The deadline string is shown as given, with no date formatting.
        holder.txt_date.setText( milestoneApprovalData.deadline);


    }

    @Override
    public int getItemCount() {
        return milestoneData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView ed_milestone, ed_title_details, txt_title_des, txt_date_title, txt_date;
        Button btn_pending;

        /**
         * Typefaces are set here rather than in onBindViewHolder, so each row gets them once when
         * it is created; txt_date_title gets a font but no text from bind.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ed_milestone = itemView.findViewById(R.id.ed_milestone);
            ed_milestone.setTypeface(Utils.setRubikregularTypeface(context));
            ed_title_details = itemView.findViewById(R.id.ed_title_details);
            ed_title_details.setTypeface(Utils.setRubikregularTypeface(context));
            txt_title_des = itemView.findViewById(R.id.txt_title_des);
            txt_title_des.setTypeface(Utils.setRubikregularTypeface(context));
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_date.setTypeface(Utils.setRubikregularTypeface(context));
            txt_date_title = itemView.findViewById(R.id.txt_date_title);
            txt_date_title.setTypeface(Utils.setRubikregularTypeface(context));
            btn_pending = itemView.findViewById(R.id.btn_pending);
            btn_pending.setTypeface(Utils.setRubikregularTypeface(context));

        }
    }
}
