/*
 * Lists milestones that are waiting for approval as rows of alternating colour that show the
 * project title, project id and segment id, and opens Project_details for the tapped row. AddAll
 * replaces the backing list of MilestoneApprovalData and redraws, and onBindViewHolder reads it by
 * position for both the text and the click handler. The tap passes project_id, segment_id and
 * reference_id as extras under the Constant keys ProjectId, MILESTONE and Refference_Id.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.MilestoneApprovalData;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.activity.Project_details;
import hash.com.app.rc_project.utils.Constant;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;

public class MileStone_Adpter extends RecyclerView.Adapter<MileStone_Adpter.MyViewHolder> {
    Context context;
    ArrayList<MilestoneApprovalData> milestoneApprovalData = new ArrayList<>();

    public MileStone_Adpter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item__mile_stone_project, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int i) {
        holder.txt_project_name_1.setTypeface(Utils.setRubikLightTypeface(context));
        holder.txt_project_id.setTypeface(Utils.setOpenSansBoldTypeface(context));
        holder.txt_project_id_number.setTypeface(Utils.setRubikLightTypeface(context));
        holder.btn_view.setTypeface(Utils.setRubikregularTypeface(context));
        // Odd positions are white and even ones gray, so rows 0 and 1 are gray then white. Setting
        // a colour in both branches stops recycled rows from keeping an old colour.
        if (i % 2 == 1) {
            holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.gray));
        }
        holder.txt_milestone.setTypeface(Utils.setOpenSansBoldTypeface(context));
        holder.txt_milestone_mnumber.setTypeface(Utils.setRubikLightTypeface(context));
        holder.txt_project.setTypeface(Utils.setOpenSansBoldTypeface(context));
        holder.txt_milestone_mnumber.setText(milestoneApprovalData.get(i).segment_id);
        // The id shown is the literal text "123" followed by project_id, so a project_id of "45"
        // displays as "12345". The intent below still carries the plain project_id.
        holder.txt_project_id_number.setText("123" + milestoneApprovalData.get(i).project_id);
        holder.txt_project_name_1.setText(milestoneApprovalData.get(i).project_title);
        // The whole row is the tap target. The listener captures i and reads the list at tap time,
        // so it uses whatever item sits at that index then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, Project_details.class);
                intent.putExtra(Constant.ProjectId, milestoneApprovalData.get(i).project_id);
                intent.putExtra(Constant.MILESTONE, milestoneApprovalData.get(i).segment_id);
                intent.putExtra(Constant.Refference_Id, milestoneApprovalData.get(i).reference_id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return milestoneApprovalData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_main;
        TextView txt_project_name_1, txt_project_id, txt_project_id_number, txt_milestone, txt_milestone_mnumber, txt_project;
        Button btn_view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_main = itemView.findViewById(R.id.ll_main);
            txt_project_name_1 = itemView.findViewById(R.id.txt_project_name_1);
            txt_project_id = itemView.findViewById(R.id.txt_project_id);
            txt_project_id_number = itemView.findViewById(R.id.txt_project_id_number);
            btn_view = itemView.findViewById(R.id.btn_view);
            // A non-clickable button does not consume the touch, so a tap on it reaches the row's
            // own click listener.
            btn_view.setClickable(false);
            txt_milestone = itemView.findViewById(R.id.txt_milestone);
            txt_milestone_mnumber = itemView.findViewById(R.id.txt_milestone_mnumber);
            txt_project = itemView.findViewById(R.id.txt_project);
        }
    }

    /**
     * Clears the adapter-owned list and refills it, so earlier rows are replaced, then redraws
     * them all.
     */
    public void AddAll(ArrayList<MilestoneApprovalData> milestoneApprovalData) {
        try {
            this.milestoneApprovalData.clear();
            this.milestoneApprovalData.addAll(milestoneApprovalData);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
