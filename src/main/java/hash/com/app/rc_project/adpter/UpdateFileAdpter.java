/*
 * Shows milestone update messages, one row per UpdatesOnMilestoneModel, each with its date and its
 * message rendered from HTML. Links in the message can be tapped. addAll replaces the list and
 * redraws every row.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.UpdatesOnMilestoneModel;
import hash.com.app.rc_project.R;

import java.util.ArrayList;

public class UpdateFileAdpter extends RecyclerView.Adapter<UpdateFileAdpter.MyViewHolder> {
    ArrayList<UpdatesOnMilestoneModel> updateData = new ArrayList<>();
    Context context;

    public UpdateFileAdpter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's; parent is still passed
        // so layout parameters come from it.
        View view = LayoutInflater.from(context).inflate(R.layout.update_files_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Reads the model's fields directly, not through getters.
        String date = updateData.get(position).message_date;
        String message = updateData.get(position).chat_message;

        holder.dateTxt.setText(date);


        // From API 24 on, the flagged Html.fromHtml overload is used with compact mode; older
        // devices get the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.messageTxt.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.messageTxt.setText(Html.fromHtml(message));
        }

        // Without LinkMovementMethod, links in the rendered spans would show but not respond to
        // taps.
        holder.messageTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getItemCount() {
        return updateData.size();
    }

    /**
     * Replaces the current list with updates and redraws all rows.
     */
    public void addAll(ArrayList<UpdatesOnMilestoneModel> updates) {
        // A null list throws after the clear, so the adapter is left empty, the trace is printed,
        // and no redraw is requested.
        try {
            this.updateData.clear();
            this.updateData.addAll(updates);
            notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateTxt, messageTxt;


        public MyViewHolder(@NonNull View view) {
            super(view);

            dateTxt = view.findViewById(R.id.dateTxt);
            messageTxt = view.findViewById(R.id.messageTxt);

        }
    }
}
