/*
 * Shows reference files as rows, with the name and its extension in separate views. Tapping a row
 * opens the file's URL through Utils.setUrl. The list is replaced as a whole by addAll.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.UploadFildedataModel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;

public class Reference_File_Adpter extends RecyclerView.Adapter<Reference_File_Adpter.MyViewHolder> {

    ArrayList<UploadFildedataModel> refFilesData = new ArrayList<>();
    Context context;

    public Reference_File_Adpter(Context context) {

        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.files_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        String basename = refFilesData.get(position).base_name;

        // lastIndexOf finds the final dot, so "plan.v2.pdf" gives ".pdf", keeping the dot. With no
        // dot, dot is -1 and ext stays empty.
        int dot = basename.lastIndexOf(".");
        String ext = dot >= 0 ? basename.substring(dot) : "";

        // Only the trailing extension is cut off, so "a.pdf.pdf" shows as "a.pdf". An empty
        // extension leaves the name unchanged.
        holder.id_filename.setText(basename.substring(0, basename.length() - ext.length()).trim());
        // The extension is shown with its leading dot, or as an empty string.
        holder.id_extension.setText(""+ ext);



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows whose file_url is null do nothing when tapped.
                if (refFilesData.get(position).file_url != null) {
                    Utils.setUrl(context, refFilesData.get(position).file_url);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return refFilesData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView id_filename,id_extension;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            id_filename = itemView.findViewById(R.id.id_filename);
            id_extension = itemView.findViewById(R.id.id_extension);


        }
    }
    /**
     * Clears the list, copies in the given files, then redraws. Any exception is only printed.
     */
    public void addAll(ArrayList<UploadFildedataModel> files) {
        try {

            refFilesData.clear();

            refFilesData.addAll(files);
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
