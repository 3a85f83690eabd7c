/*
 * Lists projects as rows of alternating colour that show a capitalised title and a reference id,
 * and sends a tap either to a dialog or to the project screen. AddAll replaces the backing list
 * and rebinds everything, and onBindViewHolder reads projectDataModels by position for both the
 * display and the click handler. A tap on a project whose project_status is "0" calls back into
 * the hosting DashBoradActivity with the row index. Any other status starts Project_Activity with
 * the project_id as an extra.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.ProjectDataModel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.activity.DashBoradActivity;
import hash.com.app.rc_project.activity.Project_Activity;
import hash.com.app.rc_project.utils.Constant;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;

public class Main_Details_Adpter extends RecyclerView.Adapter<Main_Details_Adpter.MyViewHolder> {
    Context context;
    ArrayList<ProjectDataModel> projectDataModels = new ArrayList<>();
    ArrayList<Boolean> booleans = new ArrayList<>();

    public Main_Details_Adpter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int i) {
        holder.txt_project_name_1.setTypeface(Utils.setOpenSansBoldTypeface(context));
        holder.txt_project_id.setTypeface(Utils.setOpenSansBoldTypeface(context));
        holder.txt_project_id_number.setTypeface(Utils.setRubikLightTypeface(context));
        holder.btn_view.setTypeface(Utils.setRubikregularTypeface(context));
        String name = projectDataModels.get(i).project_title;
        // Upper-cases only the first character and keeps the rest as it is, so "thesis draft"
        // shows as "Thesis draft". The title needs at least one character for substring(0, 1).
        String capitalizedString = name.substring(0, 1).toUpperCase() + name.substring(1);
        holder.txt_project_name_1.setText(capitalizedString);
        Log.e("project-id", projectDataModels.get(i).reference_id);
        holder.txt_project_id_number.setText(projectDataModels.get(i).reference_id);
        // Odd positions get white and even positions gray, so rows 0, 1 and 2 are gray, white and
        // gray. Both branches set a colour so a recycled row does not keep its previous one.
        if (i % 2 == 1) {
            holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.gray));
        }
        // The listener is created again on each bind and captures i, so it acts on the item most
        // recently bound to this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (projectDataModels.get(i).project_status.equals("0")) {
                    // The dialog path only runs when the adapter was built with a
                    // DashBoradActivity context. With any other context, a tap on a status-"0"
                    // project does nothing.
                    if (context instanceof DashBoradActivity) {
                        ((DashBoradActivity) context).CallDialogForView(context, i);
                    }
                } else {
                    Intent intent = new Intent(context, Project_Activity.class);
                    intent.putExtra(Constant.ProjectId, projectDataModels.get(i).project_id);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return projectDataModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_main;
        TextView txt_project_name_1, txt_project_id, txt_project_id_number;
        Button btn_view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_main = itemView.findViewById(R.id.ll_main);
            txt_project_name_1 = itemView.findViewById(R.id.txt_project_name_1);
            txt_project_id = itemView.findViewById(R.id.txt_project_id);
            txt_project_id_number = itemView.findViewById(R.id.txt_project_id_number);
            btn_view = itemView.findViewById(R.id.btn_view);
        }
    }

    /**
     * Clears the adapter's own list and refills it with the elements of the given list, so the two
     * lists are not the same object. It then redraws all rows.
     */
    public void AddAll(ArrayList<ProjectDataModel> projectDataModels) {
        try {
            this.projectDataModels.clear();
            this.projectDataModels.addAll(projectDataModels);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
