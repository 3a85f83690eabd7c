/*
 * Lists file links as tappable text rows, one per entry in fileNames. Tapping row i opens
 * fileUrls[i] with an ACTION_VIEW intent, and shows a toast when no app can handle it. Both arrays
 * are fixed at construction, and no method here replaces them, so showing other files means
 * building a new adapter.
 */
package hash.com.app.rc_project.adpter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Utils;

public class RevisionFileAdapter extends RecyclerView.Adapter<RevisionFileAdapter.MyViewHolder> {
    /**
     * Stored as passed, not copied, so later changes the caller makes to either array show up on
     * the next bind.
     */
    private String[] fileNames;
    private String[] fileUrls;
    private Context context;

    /**
     * fileNames and fileUrls are parallel and kept as given. fileUrls must be at least as
     * long as fileNames, which sets the row count.
     */
    public RevisionFileAdapter(Context context, String[] fileNames, String[] fileUrls) {
        this.context = context;
        this.fileNames = fileNames;
        this.fileUrls = fileUrls;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiple_file_list_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The listener captures this bind's position and is replaced on each rebind, so a recycled
        // row always opens its current URL.
        holder.multiple_btn.setText(fileNames[position]);
        holder.multiple_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW lets the system choose the viewer. If no app can handle the URI,
                // the user is told so.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrls[position]));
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
        // The row count comes from fileNames alone, so fileUrls is indexed with the same
        // positions.
        return fileNames.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView multiple_btn;

        public MyViewHolder(View view) {
            super(view);
            multiple_btn = view.findViewById(R.id.multiple_btn);
        }
    }
}
