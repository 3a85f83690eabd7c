/*
 * Shows a chat thread, choosing a sender or receiver bubble layout for each message by comparing
 * its sender_id with the logged-in user's user_id. The user is read once from Prefrence in the
 * constructor. getItemViewType returns 0 for the user's own messages and 1 for others, and
 * onCreateViewHolder inflates message_sender or message_receiver to match. AddAll replaces the
 * thread and AddSingleData appends one message, and both rebind every row.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Apiamanager.Prefrence;
import hash.com.app.rc_project.Model_class.MessageDatamodel;
import hash.com.app.rc_project.Model_class.UserInfomodel;
import hash.com.app.rc_project.R;

import java.util.ArrayList;

public class Message_Adpter extends RecyclerView.Adapter<Message_Adpter.MyViewHolder> {
    Context context;
    /**
     * The constructor replaces this with the stored user, and getItemViewType depends on its
     * user_id.
     */
    UserInfomodel user = new UserInfomodel();
    ArrayList<MessageDatamodel> messageData = new ArrayList<>();

    public Message_Adpter(Context context) {
        this.context = context;
        user = Prefrence.getUserInfo(context);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.message_sender, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.message_receiver, parent, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.messageTxt.setText(messageData.get(position).comments);
        // Every row gets the same another_user drawable, whichever layout it uses.
        holder.userImg.setImageResource(R.drawable.another_user);
    }

    @Override
    public int getItemCount() {
        return messageData.size();
    }

    /**
     * A view type of 0 selects message_sender in onCreateViewHolder, and any other value selects
     * message_receiver.
     */
    @Override
    public int getItemViewType(int position) {
        if (messageData.get(position).sender_id.equals(user.user_id)) {
            return 0;
        } else {
            return 1;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView messageTxt;
        ImageView userImg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            messageTxt = itemView.findViewById(R.id.messageTxt);
            userImg = itemView.findViewById(R.id.userImg);
        }
    }

    public void AddAll(ArrayList<MessageDatamodel> messageData) {
        try {
            this.messageData.clear();
            this.messageData.addAll(messageData);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Adding at index size() appends the message to the end of the thread. notifyDataSetChanged
     * then rebinds all rows, not just the new one.
     */
    public void AddSingleData(MessageDatamodel messageData) {
        try {
            this.messageData.add(this.messageData.size(),messageData);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
