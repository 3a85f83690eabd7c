/*
 * RecyclerView adapter listing Additional_model entries, each with its comment text, upload date
 * and a nested ListView of attached files. addAll replaces the backing list and refreshes all
 * rows. onBindViewHolder fills a row, alternates its background, and builds a per-row ArrayAdapter
 * of file base names whose clicks open the matching file_url with ACTION_VIEW. Names and URLs go
 * into two parallel arrays by index, so a tap at list position i opens url_list[i].
 */
package hash.com.app.rc_project.adpter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.Additional_model;
import hash.com.app.rc_project.Model_class.UploadFildedataModel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;

public class Additional_Adpter extends RecyclerView.Adapter<Additional_Adpter.MyViewHolder> {
    /**
     * Starts empty and is replaced wholesale only by addAll, so getItemCount is 0 until data
     * arrives.
     */
    ArrayList<Additional_model> additionalData = new ArrayList<>();
    Context context;

    public Additional_Adpter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.addtional_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.txt_comment_text_1.setText(additionalData.get(position).comments);
        holder.txt_apload_file_details.setText(additionalData.get(position).date_of_uploaded);


        // Odd positions get dark_gray and even ones gray, so rows 0, 1, 2 become gray, dark_gray,
        // gray, giving a striped list.
        if ((position % 2) == 1) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.gray));
        }
        // Both arrays are sized from uploadedFiles, and slot i holds the same file's name and URL;
        // concatenating with "" turns a null field into the text "null" rather than a null entry.
        final String url_list[] = new String[additionalData.get(position).uploadedFiles.size()];
        String fileName[] = new String[additionalData.get(position).uploadedFiles.size()];
        for (int i = 0; i < additionalData.get(position).uploadedFiles.size(); i++) {
            UploadFildedataModel file = additionalData.get(position).uploadedFiles.get(i);
            String urlPath = file.file_url;
            fileName[i] = file.base_name + "";
            url_list[i] = urlPath + "";
        }


        // A row with no files clears the adapter, so a recycled holder does not keep showing the
        // previous row's file list.
        if (additionalData.get(position).uploadedFiles.size() != 0) {
            ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.multiple_file_list_item,
                    R.id.multiple_btn, fileName);

            holder.addition_file_list.setAdapter(adapter);
            // The nested ListView sits inside a row, so its height is set from its children to
            // make all items show.
            Utils.setListViewHeightBasedOnChildren(holder.addition_file_list);

            holder.addition_file_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition, long id) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_list[itemPosition]));
                    // When no installed app handles the URL, startActivity throws
                    // ActivityNotFoundException and the user gets a toast instead of a crash.
                    try {
                        context.startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        Utils.displayToast(context, "No application can open this link");
                    }
                }
            });
        } else {
            holder.addition_file_list.setAdapter(null);
        }


    }

    @Override
    public int getItemCount() {
        return additionalData.size();
    }

    /**
     * Clears before adding, so repeated calls replace rather than append; any exception is printed
     * and swallowed.
     */
    public void addAll(ArrayList<Additional_model> list) {
        try {
            additionalData.clear();
            additionalData.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * id_filename, id_extension and ll_click are looked up but not used by onBindViewHolder.
         */
        TextView txt_comment_text_1, txt_apload_file_details, id_filename, id_extension;
        ListView addition_file_list;
        LinearLayout ll_click;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_click = (LinearLayout) itemView.findViewById(R.id.ll_click);
            txt_comment_text_1 = (TextView) itemView.findViewById(R.id.txt_comment_text_1);
            txt_apload_file_details = (TextView) itemView.findViewById(R.id.txt_apload_file_details);
            id_filename = itemView.findViewById(R.id.id_filename);
            id_extension = itemView.findViewById(R.id.id_extension);
            addition_file_list = itemView.findViewById(R.id.addition_file_list);
        }
    }
}
