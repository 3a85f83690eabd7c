/*
 * Holds a list of UploadquestionModel entries and inflates one user_detail_layout row for each,
 * with a file-name text and an upload button. Binding writes nothing and no button listener is
 * set, so every row shows its layout as inflated. addAll replaces the list and redraws.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.UploadquestionModel;
import hash.com.app.rc_project.R;

import java.util.ArrayList;

public class UploadFileAdpter extends RecyclerView.Adapter<UploadFileAdpter.MyViewHolder> {
    /**
     * Replaced as a whole by addAll; its size is the row count.
     */
    ArrayList<UploadquestionModel> userData = new ArrayList<>();

    Context context;

    public UploadFileAdpter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context; parent is passed only for layout parameters,
        // and attaching is left to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.user_detail_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return userData.size();
    }

    /**
     * Clears, then copies the given entries and redraws; a null argument throws after the clear,
     * and the exception is only printed.
     */
    public void addAll(ArrayList<UploadquestionModel> userData) {
        try {
            this.userData.clear();
            this.userData.addAll(userData);
            notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView fileNameTxt;
        Button upload_btn;

        /**
         * Looks up the file-name text and the upload button once per holder; binding does not
         * touch them.
         */
        public MyViewHolder(@NonNull View view) {
            super(view);

            fileNameTxt = view.findViewById(R.id.fileNameTxt);
            upload_btn = view.findViewById(R.id.upload_btn);


        }
    }
}
