/*
 * RecyclerView adapter for UploadFildedataModel completion files, showing each file's base_name
 * split into a name part and an extension part. addAll replaces the list and refreshes all rows.
 * Tapping a row passes that file's file_url to Utils.setUrl when the URL is not null.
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

public class Competion_File_adpter extends RecyclerView.Adapter<Competion_File_adpter.MyViewHolder> {
    ArrayList<UploadFildedataModel> completionFiles = new ArrayList<>();
    Context context;

    public Competion_File_adpter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.files_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        String fileName = completionFiles.get(position).base_name;
        // names without a dot have no extension
        int dotIndex = fileName.lastIndexOf(".");
        // The extension keeps its leading dot: "report.final.pdf" gives lastIndexOf 12, extension
        // ".pdf" and name "report.final"; "README" gives -1, an empty extension and the whole
        // name.
        String extensionss = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
        // Cuts extensionss.length() characters off the end, then trims spaces from the remaining
        // name.
        holder.id_filename.setText(fileName.substring(0, fileName.length() - extensionss.length()).trim());
        holder.id_extension.setText(extensionss + "");

        // The listener reads the list at click time using the position captured at bind, so the
        // URL opened is whatever sits at that index then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (completionFiles.get(position).file_url != null) {
                    Utils.setUrl(context, completionFiles.get(position).file_url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return completionFiles.size();
    }

    /**
     * Clear-then-add replaces earlier files; exceptions are printed and swallowed.
     */
    public void addAll(ArrayList<UploadFildedataModel> list) {
        try {
            completionFiles.clear();
            completionFiles.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView id_filename, id_extension;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            id_filename = itemView.findViewById(R.id.id_filename);
            id_extension = itemView.findViewById(R.id.id_extension);
        }
    }
}
