/*
 * Binds key–value rows for a project detail screen in a RecyclerView. Each value is shown in one
 * of three ways. A value holding an https URL that does not start with "[" becomes a single
 * underlined link. A value that parses as a JSON array of objects with "files_url" becomes a
 * nested list of file names. Any other value is plain text. Rows come only from addAll, which
 * replaces the whole list. Tapping a link or a file name opens its URL with an ACTION_VIEW intent,
 * and a toast appears when no app can handle it.
 */
package hash.com.app.rc_project.adpter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.KeyValueData;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class ProjectDetailDataAdapter extends RecyclerView.Adapter<ProjectDetailDataAdapter.MyViewHolder> {

    /**
     * Backing rows, replaced as a whole by addAll; getItemCount and every bind read them by
     * adapter position.
     */
    ArrayList<KeyValueData> projectdatalist = new ArrayList<>();
    Context context;
    public ProjectDetailDataAdapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because the RecyclerView attaches the row view itself.
        View listItem = layoutInflater.inflate(R.layout.project_detail_data_layout, parent, false);
        return new MyViewHolder(listItem);
    }


    /**
     * Caches one row's views: file_btn serves the single-link case and multiple_file_list_view
     * serves values that hold an array of files.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView topic_key, topic_value;
        TextView txt_coma,file_btn;
        ListView multiple_file_list_view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            topic_key = itemView.findViewById(R.id.topic_text);
            topic_value = itemView.findViewById(R.id.topic_value);
            txt_coma = itemView.findViewById(R.id.txt_coma);
            file_btn = itemView.findViewById(R.id.link_btn);
            multiple_file_list_view = itemView.findViewById(R.id.list_view);

        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Holders are recycled, so each bind first restores the default state: key, value and
        // separator are visible, the link is hidden, and any file list left from an earlier row is
        // removed. The branches below then hide what they do not use.
        holder.topic_key.setVisibility(View.VISIBLE);
        holder.topic_value.setVisibility(View.VISIBLE);
        holder.txt_coma.setVisibility(View.VISIBLE);
        holder.file_btn.setVisibility(View.GONE);
        holder.multiple_file_list_view.setAdapter(null);

        // A JSON array of file entries is not a single link, even when its URLs are https.
        if(projectdatalist.get(position).getValue().contains("https://") && !projectdatalist.get(position).getValue().startsWith("[")){
            holder.file_btn.setVisibility(View.VISIBLE);
            holder.topic_value.setVisibility(View.GONE);
            holder.file_btn.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            holder.file_btn.setLines(1);

            String key = projectdatalist.get(position).getKey();
            // Upper-cases only the first character, using the default locale, so "drawing" becomes
            // "Drawing". The key must be non-empty, or substring(0, 1) throws.
            key = key.substring(0, 1).toUpperCase(Locale.getDefault()) + key.substring(1);
            holder.topic_key.setText(key);
            String url = projectdatalist.get(position).getValue();
            // The displayed name is the part of the file name after the first underscore
            String filename = url.substring(url.lastIndexOf('/') + 1);
            // The limit of 2 keeps later underscores in the name, so "12_site_plan.pdf" gives
            // "site_plan.pdf". A name without an underscore is shown whole.
            String[] part = filename.split("_",2);
            // The name is wrapped in underline markup so the button reads as a link.
            holder.file_btn.setText(Html.fromHtml("<u>" + part[part.length - 1] + "</u>"));
        }
        else {
            String key = projectdatalist.get(position).getKey();
            key = key.substring(0, 1).toUpperCase(Locale.getDefault()) + key.substring(1);
            holder.topic_key.setText(key);
            // Plain values are shown exactly as stored.
            holder.topic_value.setText(projectdatalist.get(position).getValue());
        }


        // Every value is tried as a JSON array, including those already shown above. For plain
        // text or a single URL the parse throws, and the row keeps what the branch above set.
        try {

            JSONArray ary = new JSONArray(projectdatalist.get(position).getValue());

            String key = projectdatalist.get(position).getKey();
            key = key.substring(0, 1).toUpperCase(Locale.getDefault()) + key.substring(1);
            holder.topic_key.setText(key);
            holder.topic_value.setText("");

            // The key has already been capitalized, so the comparison ignores case. Such rows are
            // hidden completely, and the return also skips the link click listener set at the end.
            if (holder.topic_key.getText().toString().equalsIgnoreCase("revCompletedDetails")) {
                holder.topic_key.setVisibility(View.GONE);
                holder.topic_value.setVisibility(View.GONE);
                holder.txt_coma.setVisibility(View.GONE);
                return;
            }

            // fileUrls holds the full URLs and nameList holds the display names at the same index,
            // so a click at index i opens fileUrls[i].
            String[] fileUrls = new String[ary.length()];
            String nameList[] = new String[ary.length()];

            // Each entry must be an object with a "files_url" string. An entry without one throws
            // JSONException partway through and sends control to the fallback below.
            for (int i = 0; i < ary.length(); i++) {
                Log.e("TAG",ary.getJSONObject(i).getString("files_url"));
                fileUrls[i] =  ary.getJSONObject(i).getString("files_url");
                String filename = fileUrls[i].substring(fileUrls[i].lastIndexOf('/') + 1);
                String[] part = filename.split("_",2);
                // Names are derived the same way as for the single link, so ".../7_report.pdf"
                // gives "report.pdf".
                nameList [i] =""+ part[part.length - 1];

            }

            // Each name is placed into the multiple_btn view of a multiple_file_list_item row.
            final ArrayAdapter adapter =
                    new ArrayAdapter<>(context, R.layout.multiple_file_list_item, R.id.multiple_btn, nameList);

            holder.multiple_file_list_view.setAdapter(adapter);

            Utils.setListViewHeightBasedOnChildren(holder.multiple_file_list_view);

            holder.multiple_file_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i is the tapped row, so it indexes fileUrls directly; the anonymous listener
                    // can capture fileUrls because that variable is never reassigned.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrls[i]));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Utils.displayToast(context, "No application can open this link");
                    }
                }
            });
        } catch (JSONException e) {

            e.printStackTrace();
            Log.e("TAG",e.getMessage());

            // Fall back to the file list nested under "revCompletedFiles" of the first entry
            try {
                // Parsing the same string again succeeds only in the second case. The files are
                // then read from the first object's "revCompletedFiles" array, and any later
                // objects are ignored.
                JSONArray jsonArray = new JSONArray(projectdatalist.get(position).getValue());
                JSONArray ary = jsonArray.getJSONObject(0).getJSONArray("revCompletedFiles");

                String key = projectdatalist.get(position).getKey();
                key = key.substring(0, 1).toUpperCase(Locale.getDefault()) + key.substring(1);
                holder.topic_key.setText(key);
                holder.topic_value.setText("");

                if (holder.topic_key.getText().toString().equalsIgnoreCase("revCompletedDetails")) {
                    holder.topic_key.setVisibility(View.GONE);
                    holder.topic_value.setVisibility(View.GONE);
                    holder.txt_coma.setVisibility(View.GONE);
                    return;
                }

                String[] fileUrls = new String[ary.length()];
                String nameList[] = new String[ary.length()];
                for (int i = 0; i < ary.length(); i++) {
                    Log.e("TAG",ary.getJSONObject(i).getString("files_url"));
                    fileUrls[i] =  ary.getJSONObject(i).getString("files_url");
                    String filename = fileUrls[i].substring(fileUrls[i].lastIndexOf('/') + 1);
                    String[] part = filename.split("_",2);
                    nameList [i] =""+ part[part.length - 1];
                }

                final ArrayAdapter adapter =
                        new ArrayAdapter<>(context, R.layout.multiple_file_list_item, R.id.multiple_btn, nameList);

                holder.multiple_file_list_view.setAdapter(adapter);

                Utils.setListViewHeightBasedOnChildren(holder.multiple_file_list_view);

                holder.multiple_file_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrls[i]));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Utils.displayToast(context, "No application can open this link");
                        }
                    }
                });
            } catch (JSONException ex) {
                ex.printStackTrace();
                Log.e("TAG",ex.getMessage());

            }

        }

        // Attached on every bind that gets this far, although the button is visible only in the
        // single-link case. The click reads the list at tap time using the position captured at
        // bind time.
        holder.file_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(projectdatalist.get(position).getValue()));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Utils.displayToast(context, "No application can open this link");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return projectdatalist.size();
    }

    /**
     * Clears the adapter's own list, copies the given rows into it, then redraws every row. A null
     * argument throws inside the try; the exception is only printed, and the list is left empty.
     */
    public void addAll(ArrayList<KeyValueData> keyValueData) {
        try {

            projectdatalist.clear();

            projectdatalist.addAll(keyValueData);
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
