/*
 * Renders milestones as an accordion in which at most one row's panel is expanded;
 * selectedPosition tracks that row and is -1 when none is open. onBindViewHolder expands the
 * selected row and collapses the rest, and each tap updates selectedPosition and calls
 * notifyDataSetChanged so that every row is redrawn to match. Taps on the milestone button, the
 * approval text and the revision text go to the hosting Project_details as onClick, onApproval and
 * onRevision with the row position, so the context must be a Project_details. AddAll sets both the
 * milestone titles and the row selected at the start.
 */
package hash.com.app.rc_project.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.activity.Project_details;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;

public class MileStoneApter extends RecyclerView.Adapter<MileStoneApter.MyViewHolder> {
    ArrayList<String> milestone = new ArrayList<>();
    /**
     * Index of the expanded row, or -1 when every panel is collapsed.
     */
    int selectedPosition = -1;
    Context context;

    public MileStoneApter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mile_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every bind sets both the panel state and the button colour, so a recycled holder does
        // not carry over the expanded look of another row.
        if (selectedPosition == position) {
            //it is expanded
            Utils.expand(holder.ll_expande);
            holder.btn_milestone_1.setBackgroundResource(R.color.view_color);
        } else {
            //it is closed
            Utils.collapse(holder.ll_expande);
            holder.btn_milestone_1.setBackgroundResource(R.color.dark_gray);
        }
        holder.btn_milestone_1.setTypeface(Utils.setOpenSansBoldTypeface(context));
        holder.btn_milestone_1.setText(milestone.get(position));
        holder.btn_milestone_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the already-selected row toggles its panel; collapsing it clears
                // selectedPosition so the rebind below keeps it closed.
                if (selectedPosition == position) {
                    if (holder.ll_expande.getVisibility() == View.VISIBLE) {
                        Utils.collapse(holder.ll_expande);
                        holder.btn_milestone_1.setBackgroundResource(R.color.dark_gray);
                        selectedPosition = -1;
                    } else {
                        Utils.expand(holder.ll_expande);
                        holder.btn_milestone_1.setBackgroundResource(R.color.view_color);
                    }
                } else {
                    // Selecting a different row resets this row's approval and revision colours to
                    // black_grey before it expands. The row selected before collapses when
                    // notifyDataSetChanged rebinds it.
                    holder.txt_approval.setTextColor(context.getResources().getColor(R.color.black_grey));
                    holder.txt_revision.setTextColor(context.getResources().getColor(R.color.black_grey));
                    selectedPosition = position;
                }
                notifyDataSetChanged();
                ((Project_details) context).onClick(position);
            }
        });

        // Approval and revision work as a choice between two options: tapping one colours it
        // view_color and greys the other, then reports the position to the host.
        holder.txt_approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.txt_approval.setTextColor(context.getResources().getColor(R.color.view_color));
                holder.txt_revision.setTextColor(context.getResources().getColor(R.color.black_grey));
                ((Project_details) context).onApproval(position);
            }
        });
        holder.txt_revision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.txt_revision.setTextColor(context.getResources().getColor(R.color.view_color));
                holder.txt_approval.setTextColor(context.getResources().getColor(R.color.black_grey));
                ((Project_details) context).onRevision(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return milestone.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_expande;
        Button btn_milestone_1;
        TextView txt_approval, txt_revision;

        public MyViewHolder(View view) {
            super(view);
            ll_expande = (LinearLayout) view.findViewById(R.id.ll_expande);
            btn_milestone_1 = view.findViewById(R.id.btn_milestone_1);
            txt_approval = view.findViewById(R.id.txt_approval);
            txt_revision = view.findViewById(R.id.txt_revision);
        }
    }

    /**
     * selectedPosition is set before the refresh, so the given row opens on the next bind. Pass -1
     * to show every row collapsed.
     */
    public void AddAll(ArrayList<String> milestone,int selectedPosition) {
        try {
            this.milestone.clear();
            this.selectedPosition = selectedPosition;
            this.milestone.addAll(milestone);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
