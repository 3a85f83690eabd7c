/*
 * Shows a list of revision requests as cards, one per RevisionModel, numbered from 1. Each card
 * fills a nested ProjectDetailDataAdapter with the model's first key/value list. It then reads the
 * last entry of that list as a JSON array, whose first object supplies the completed comment, the
 * completed date and the completed files. Those files feed a nested RevisionFileAdapter. The
 * approve and re-revision buttons call back into the hosting Project_details activity with the
 * row's revision id. addAll must be called to supply data, and it replaces the whole list before
 * redrawing.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.KeyValueData;
import hash.com.app.rc_project.Model_class.RevisionModel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.activity.Project_details;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Request_For_Revision_adapter extends RecyclerView.Adapter<Request_For_Revision_adapter.MyViewHolder> {

    /**
     * Backing list, replaced as a whole by addAll; getItemCount, binding and both click listeners
     * read from it.
     */
    ArrayList<RevisionModel> revisionModels = new ArrayList<>();
    /**
     * Used to build the nested layout managers and adapters, and cast to Project_details on button
     * clicks, so it must be that activity or a click throws ClassCastException.
     */
    Context context;

    public Request_For_Revision_adapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_request_revision_main_layout
                , parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        RevisionModel revisionModel = revisionModels.get(position);
        ArrayList<ArrayList<KeyValueData>> detailLists = revisionModel.getDetailLists();
        // The label is 1-based: position 0 shows "Requested Revisions 1".
        holder.txt_Requested_Revision.setText("Requested Revisions "+(position+1));

        // A fresh inner adapter and layout manager are made on every bind, so a recycled card
        // never keeps the previous row's detail data.
        ProjectDetailDataAdapter detailDataAdapter = new ProjectDetailDataAdapter(context);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        holder.project_revision_data.setLayoutManager(layoutManager);
        holder.project_revision_data.setAdapter(detailDataAdapter);

        // Only the first inner list is used, and detailLists must hold at least one entry or
        // get(0) throws IndexOutOfBoundsException.
        detailDataAdapter.addAll(detailLists.get(0));
        // Turning off nested scrolling lets the inner list scroll together with the outer one
        // instead of on its own.
        holder.project_revision_data.setNestedScrollingEnabled(false);

        ArrayList<KeyValueData> keyValueData = detailLists.get(0);
        if (keyValueData != null) {


            try {
                if (!keyValueData.isEmpty()) {
                    // The section is hidden before parsing, so if any JSON lookup below throws, it
                    // stays hidden rather than showing values left from a recycled card.
                    holder.layoutCompletedRevietion.setVisibility(View.GONE);

                    // The last entry holds the JSON describing the completed revision
                    JSONArray jsonArray = new JSONArray(keyValueData.get(keyValueData.size() - 1).getValue());
                    // Only the first object of the array is read; a missing key makes getString
                    // throw JSONException, which the catch below handles.
                    holder.txt__rv_comment_text.setText("" + jsonArray.getJSONObject(0).getString("completed_comments"));
                    holder.txt__rv_compi.setText("" + jsonArray.getJSONObject(0).getString("completed_date"));


                    JSONArray rv_complete_jsonArray = jsonArray.getJSONObject(0).getJSONArray("revCompletedFiles");

                    // All three arrays are sized to the number of completed files; urls and
                    // fileUrls end up holding the same strings.
                    String[] urls = new String[rv_complete_jsonArray.length()];
                    String[] fileNames = new String[rv_complete_jsonArray.length()];
                    String[] fileUrls = new String[rv_complete_jsonArray.length()];

                    for (int i = 0; i < rv_complete_jsonArray.length(); i++) {

                        Log.e("TAG " + position, rv_complete_jsonArray.getJSONObject(i).getString("files_url"));
                        urls[i] = rv_complete_jsonArray.getJSONObject(i).getString("files_url");
                        fileUrls[i] = urls[i];
                        // Display name is the part of the file name after the first '_'
                        int index = urls[i].lastIndexOf('/');
                        // Example: "a/b/12_report_v2.pdf" gives fileName "12_report_v2.pdf", then
                        // split with limit 2 gives ["12", "report_v2.pdf"], so "report_v2.pdf" is
                        // shown. With no '/', index is -1 and the whole URL is kept.
                        String fileName = urls[i].substring(index + 1);
                        String[] nameParts = fileName.split("_", 2);

                        // A file name without '_' is shown whole.
                        fileNames[i] = "" + nameParts[nameParts.length - 1];
                    }

                    RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    holder.rc_complete_files.setLayoutManager(linearLayoutManager);
                    // fileNames and fileUrls share indexes: the name at i opens the URL at i.
                    RevisionFileAdapter rvc_revisionFileAdapter = new RevisionFileAdapter(context, fileNames, fileUrls);
                    holder.rc_complete_files.setAdapter(rvc_revisionFileAdapter);

                    // The section becomes visible only after every field and the file list were
                    // filled without an exception.
                    holder.layoutCompletedRevietion.setVisibility(View.VISIBLE);

                    // Both branches set visibility because holders are recycled; the approve block
                    // shows only when the model's is_show flag is true.
                    if (revisionModel.isIs_show()) {
                        holder.layourApproveRequest.setVisibility(View.VISIBLE);
                    } else {
                        holder.layourApproveRequest.setVisibility(View.GONE);
                    }

                } else {
                    // An empty first list leaves the card with no completed-revision section.
                    holder.layoutCompletedRevietion.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // On a parse failure the card still shows its detail list, and the completed
                // section stays hidden.
                Log.e("Request_For_Revisi", e.getMessage());
            }
        }
    }

    @Override
    public int getItemCount() {
        return revisionModels.size();
    }

    public void addAll(ArrayList<RevisionModel> revisionModels) {
        try {
            // Clearing first means a null argument throws inside the try after the list is
            // emptied; the stack trace is printed and no redraw is requested.
            this.revisionModels.clear();
            this.revisionModels.addAll(revisionModels);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a card's views. The button listeners are set once here and look up the row by
     * getAdapterPosition at click time, so they follow the holder as it is recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Requested_Revision;
        RecyclerView project_revision_data;
        LinearLayout layourApproveRequest, layoutCompletedRevietion;
        TextView txt__rv_compi;
        RecyclerView rc_complete_files;
        TextView txt__rv_comment_text;
        Button btn_approve, btn_reu_revision;

        public MyViewHolder(View view) {
            super(view);
            txt_Requested_Revision = view.findViewById(R.id.txt_Requested_Revision);
            project_revision_data = view.findViewById(R.id.project_revision_data);
            layourApproveRequest = view.findViewById(R.id.layourApproveRequest);
            layoutCompletedRevietion = view.findViewById(R.id.layoutCompletedRevietion);
            txt__rv_compi = view.findViewById(R.id.txt__rv_compi);
            rc_complete_files = view.findViewById(R.id.rc_complete_files);
            txt__rv_comment_text = view.findViewById(R.id.txt__rv_comment_text);
            btn_approve = view.findViewById(R.id.btn_approve);
            btn_reu_revision = view.findViewById(R.id.btn_reu_revision);


            btn_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Project_details) context).clickApproved(revisionModels.get(getAdapterPosition()).getRevision_id());
                }
            });
            btn_reu_revision.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Project_details) context).clickRevision(revisionModels.get(getAdapterPosition()).getRevision_id());
                }
            });

        }
    }
}
