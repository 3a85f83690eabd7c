/*
 * Shows a project's milestones as cards, each numbered by its position, with a title, status text,
 * a status-colored icon and a date. The date is the first completion date for status codes 5, 9
 * and 10, and the segment deadline for any other code. Tapping a card or its view button passes
 * the milestone's segment id to the hosting Project_Activity, so this adapter must be created with
 * that activity as its context. AddAll replaces the whole list.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.MilestoneData;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.activity.Project_Activity;

import java.util.ArrayList;

public class Project_miletone_adpter extends RecyclerView.Adapter<Project_miletone_adpter.MyViewHolder> {

    /**
     * Filled only by AddAll; row i binds milestoneList.get(i).
     */
    ArrayList<MilestoneData> milestoneList = new ArrayList<>();
    Context context;
    private String TAG = Project_miletone_adpter.class.getSimpleName();
    public Project_miletone_adpter(Context context) {

        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Inflated from the adapter's own context rather than the parent's.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View listItem= layoutInflater.inflate(R.layout.milestone_item, parent, false);
        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        MilestoneData milestoneData = milestoneList.get(position);

        holder.txt_ms_status.setText(milestoneData.milestone_status);
        holder.txt_ms_titile_name.setText(milestoneData.segment_title);
        // Numbers follow list order, not any field of the data, so the third row reads the
        // milestone string followed by " 3".
        holder.txt_milestone_name.setText(context.getString(R.string.milestone) + " "+(position+1));

        Log.e(TAG,milestoneData.milestone_status);

        // Cleared first so a recycled holder never keeps another row's date. A status of 5, 9 or
        // 10 with no completion details therefore shows an empty date.
        holder.txt_updoaded_date.setText("");
        Integer statusCode = new Integer(milestoneData.status);
        // Statuses 5, 9 and 10 show the completion date instead of the deadline
        if(statusCode == 5 || statusCode == 9 || statusCode == 10 ) {
            if (milestoneData.completedDetailsData.size()>0){
                holder.txt_updoaded_date.setText(milestoneData.completedDetailsData.get(0).date_of_completion);
            }
        }else{
            holder.txt_updoaded_date.setText(milestoneData.segment_deadline);
        }




            // Matching is exact and case-sensitive. "Waiting for Approval" and "Approval Waiting"
            // share one color, and a status outside the five branches sets no tint here.
            if (milestoneData.milestone_status.equals("Completed")) {
                ImageViewCompat.setImageTintList(holder.img_status, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.darkred)));
            } else if (milestoneData.milestone_status.equals("Waiting for Approval") || milestoneData.milestone_status.equals("Approval Waiting")) {
                ImageViewCompat.setImageTintList(holder.img_status, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.view_color)));
            } else if (milestoneData.milestone_status.equals("InProccess")) {
                ImageViewCompat.setImageTintList(holder.img_status, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue)));
            } else if (milestoneData.milestone_status.equals("Pending")) {
                ImageViewCompat.setImageTintList(holder.img_status, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red)));
            } else if (milestoneData.milestone_status.equals("Revision InProcess")) {
                ImageViewCompat.setImageTintList(holder.img_status, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.yellow)));
            }


       



        // Both the card and its button pass segment_id to Project_Activity.onClick. The cast
        // throws ClassCastException if the context is any other class.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Project_Activity)context).onClick(milestoneData.segment_id);
            }
        });

        holder.btn_view_milestone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Project_Activity)context).onClick(milestoneData.segment_id);

            }
        });
    }

    @Override
    public int getItemCount() {
        return milestoneList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView txt_milestone_name,txt_ms_titile_name,txt_uploades,txt_updoaded_date;
        ImageView img_status;
        TextView txt_ms_status;
        Button btn_view_milestone;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_milestone_name = itemView.findViewById(R.id.txt_milestone_name);
            txt_ms_titile_name = itemView.findViewById(R.id.txt_ms_titile_name);
            txt_uploades = itemView.findViewById(R.id.txt_uploades);
            txt_updoaded_date = itemView.findViewById(R.id.txt_updoaded_date);
            img_status = itemView.findViewById(R.id.img_status);
            txt_ms_status = itemView.findViewById(R.id.txt_ms_status);
            btn_view_milestone = itemView.findViewById(R.id.btn_view_milestone);


        }
    }
    /**
     * Clears the list, copies in the given milestones, then redraws every row. Any exception, such
     * as one from a null argument, is only printed.
     */
    public void AddAll(ArrayList<MilestoneData> milestones) {
        try {

            milestoneList.clear();

            milestoneList.addAll(milestones);
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }





}
