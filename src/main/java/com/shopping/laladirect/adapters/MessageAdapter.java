/*
 * Binds one mailbox's messages. The status string passed to the constructor picks the label, and
 * the same status applies to every row.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.model.MessageModel;

import java.util.List;

/**
 * Message rows. status "2" is the outbox, so the other party is the receiver ("To"); any other
 * status shows it as the sender ("From").
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.DataObjectHolder> {
    Context context;
    List<MessageModel> mData;
    String status;

    public MessageAdapter(Context context, List<MessageModel> mData, String status) {
        this.context = context;
        this.mData = mData;
        this.status = status;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        MessageModel model = mData.get(position);
        // The party always comes from the receiver fields. For example, name A and id 12 give "A
        // (12)", shown as "To: A (12)" when status is "2" and as "From: A (12)" otherwise.
        String party = model.getReceiverName() + " (" + model.getReceiver() + ")";
        // Written as "2".equals(status) so that a null status falls through to "From: " instead of
        // throwing.
        holder.txtName.setText(("2".equals(status) ? "To: " : "From: ") + party);
        holder.txtDate.setText(model.getCreatedDate());
        holder.txtSubject.setText(model.getSubject());
        holder.txtMessage.setText(model.getMessage());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A static holder, because it needs nothing from the adapter. It looks up the four text views
     * once for each inflated row.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtDate, txtSubject, txtMessage;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtSubject = itemView.findViewById(R.id.txtSubject);
            txtMessage = itemView.findViewById(R.id.txtMessage);
        }
    }
}
