/*
 * Inflates one completion-detail row for each KeyValueData entry it holds. Binding writes nothing
 * into the row, so each row shows its layout as inflated, and the list only decides how many rows
 * there are. addAll replaces the list and redraws.
 */
package hash.com.app.rc_project.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.KeyValueData;
import hash.com.app.rc_project.R;

import java.util.ArrayList;

public class ReviewDeatilsCompletionFile extends RecyclerView.Adapter<ReviewDeatilsCompletionFile.MyViewHolder> {
    /**
     * Replaced as a whole by addAll; its size is the row count.
     */
    ArrayList<KeyValueData> projectdatalist = new ArrayList<>();

    Context context;

    public ReviewDeatilsCompletionFile(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_completion_deatils_milestone
                , parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return projectdatalist.size();
    }
    /**
     * Clears, then copies the given entries and redraws; a null argument throws after the clear,
     * and that exception is only printed.
     */
    public void addAll(ArrayList<KeyValueData> projectdatalist) {
        try {
            this.projectdatalist.clear();
            this.projectdatalist.addAll(projectdatalist);
            notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ListView multiple_file_list_view;


        public MyViewHolder(View view) {
            super(view);
            // Looks up the ListView with id rc_files once, when the holder is created.
            multiple_file_list_view = view.findViewById(R.id.rc_files);
        }
    }
}
