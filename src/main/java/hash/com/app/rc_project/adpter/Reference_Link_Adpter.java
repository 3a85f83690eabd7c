/*
 * Shows reference entries that may be web links or plain text, using the same files_item layout as
 * the file list but with the extension view hidden. Entries that fully match Android's web URL
 * pattern are drawn blue on one line and open through Utils.setUrl when tapped. Other text is
 * drawn black, wraps, and ignores taps. addAll replaces all entries.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;

public class Reference_Link_Adpter extends RecyclerView.Adapter<Reference_Link_Adpter.MyViewHolder> {

    ArrayList<String> refData = new ArrayList<>();
    Context context;

    public Reference_Link_Adpter(Context context) {

        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.files_item,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final String file_name = refData.get(position);
        holder.id_filename.setText(file_name.trim());
        // Hidden because these entries have no separate extension.
        holder.id_extension.setVisibility(View.GONE);

        // Web links are shown in blue on one line; plain text wraps
        if(file_name != null && Patterns.WEB_URL.matcher(file_name).matches()){
            holder.id_filename.setTextColor(ContextCompat.getColor(context, R.color.blue));
            holder.id_filename.setSingleLine(true);
        }else{
            holder.id_filename.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.id_filename.setSingleLine(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same test as the styling, so only rows drawn as links respond to taps.
                if (file_name != null && Patterns.WEB_URL.matcher(file_name).matches()) {
                    Utils.setUrl(context, file_name);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return refData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView id_filename,id_extension;
        View belowLine;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            id_filename = itemView.findViewById(R.id.id_filename);
            id_extension = itemView.findViewById(R.id.id_extension);

        }
    }

    /**
     * Clears the list, copies in the given strings, then redraws. Any exception is only printed.
     */
    public void addAll(ArrayList<String> data) {
        try {

            refData.clear();

            refData.addAll(data);
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
