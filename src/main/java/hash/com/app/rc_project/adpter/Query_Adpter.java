/*
 * Lists queries in a table-like RecyclerView, one row per query with a 1-based serial number,
 * project name and reference id. Only the first row also shows the column header. The row's view
 * button opens QuryHistoryScreen with the query's project, reference, query and milestone ids as
 * extras. The number of rows comes from the size passed to AddAll, not from the list's length.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.QueryDataModel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.activity.QuryHistoryScreen;
import hash.com.app.rc_project.utils.Constant;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;

public class Query_Adpter extends RecyclerView.Adapter<Query_Adpter.MyViewHolder> {

    ArrayList<QueryDataModel> queryDetailsModels = new ArrayList<>();
    Context context;
    /**
     * Row count reported to RecyclerView. It is set together with the list in AddAll and must not
     * exceed the list's length, or binding that position throws IndexOutOfBoundsException.
     */
    int size;

    public Query_Adpter(Context context) {

        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflate = LayoutInflater.from(context);
        View listItem= layoutInflate.inflate(R.layout.item_query, parent, false);

        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Only the first row shows the column header
        if(position ==0){
            holder.header.setVisibility(View.VISIBLE);
        }else{
            // Hidden explicitly because a recycled holder may have shown row 0 before.
            holder.header.setVisibility(View.GONE);
        }

        // Header labels use the bold font and row cells the light one. Fonts are applied on every
        // bind, including to header views that stay hidden.
        holder.txt_id.setTypeface(Utils.setOpenSansBoldTypeface(context));
        holder.txt_project_name.setTypeface(Utils.setOpenSansBoldTypeface(context));
        holder.txt_srno.setTypeface(Utils.setOpenSansBoldTypeface(context));
        holder.txt_no.setTypeface(Utils.setRubikLightTypeface(context));
        holder.txt_project_1.setTypeface(Utils.setRubikLightTypeface(context));
        holder.txt_id_1.setTypeface(Utils.setRubikLightTypeface(context));
        holder.btn_view.setTypeface(Utils.setRubikLightTypeface(context));


        // Positions start at 0, so the first row shows "1".
        holder.txt_no.setText(position+1+"");

        holder.txt_project_1.setText(queryDetailsModels.get(position).project_name);
        holder.txt_id_1.setText(queryDetailsModels.get(position).reference_id);

        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener captures the bind-time position and reads that query's fields only
                // when tapped. All four ids go to the history screen under keys defined in
                // Constant.
                Intent intent = new Intent(context, QuryHistoryScreen.class);
                intent.putExtra(Constant.ProjectId, queryDetailsModels.get(position).project_id);
                intent.putExtra(Constant.Refference_Id, queryDetailsModels.get(position).reference_id);
                intent.putExtra(Constant.Query_Id, queryDetailsModels.get(position).related_query_id);
                Log.e("Query_id",queryDetailsModels.get(position).related_query_id);
                intent.putExtra(Constant.milestone_Id,queryDetailsModels.get(position).milestone_id);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return size;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView txt_srno,txt_project_name,txt_id,txt_no,txt_project_1,txt_id_1,btn_view;
        LinearLayout header;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            txt_srno = itemView.findViewById(R.id.txt_srno);
            txt_project_name = itemView.findViewById(R.id.txt_project_name);
            txt_id = itemView.findViewById(R.id.txt_id);
            txt_no = itemView.findViewById(R.id.txt_no);
            txt_project_1 = itemView.findViewById(R.id.txt_project_1);
            txt_id_1 = itemView.findViewById(R.id.txt_id_1);
            btn_view = itemView.findViewById(R.id.btn_view);


        }
    }
    /**
     * Replaces the rows and the reported count together, then redraws. Any exception is only
     * printed.
     */
    public void AddAll(ArrayList<QueryDataModel> queries,int size) {
        try {

            queryDetailsModels.clear();
            this.size = size;

            queryDetailsModels.addAll(queries);
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
