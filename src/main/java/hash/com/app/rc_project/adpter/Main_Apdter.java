package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Utils;

/**
 * Static menu of six entries. Nothing here is loaded from data.
 */
public class Main_Apdter extends RecyclerView.Adapter<Main_Apdter.MyViewHolder> {
    Context context;

    /**
     * icons and titles are paired by index: icons[i] goes with titles[i]. Keep both
     * arrays the same length and in the same order.
     */
    int[] icons = new int[]{R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_3, R.drawable.icon_4, R.drawable.icon_1, R.drawable.icon_2};
    String[] titles = new String[]{"Topic and Proposal", "Thesis Writing", "Implementation", "Analysis", "Editing", "Journal paper"};
    public Main_Apdter(Context context) {
        this.context=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.img.setImageResource(icons[position]);
        holder.txt_name.setText(titles[position]);
        holder.txt_name.setTypeface(Utils.setRubikBoldTypeface(context));
    }

    @Override
    public int getItemCount() {
        // The count comes from icons, so titles needs at least as many entries or binding throws
        // ArrayIndexOutOfBoundsException.
        return icons.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView txt_name;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.img);
            txt_name=itemView.findViewById(R.id.txt_name);
        }
    }
}
