/*
 * Binds a list of PaymentHistoryModel entries to RecyclerView rows inflated from
 * item_payment_history. DataObjectHolder looks up a row's five TextViews once, so onBindViewHolder
 * only copies the model's strings into them when a row is reused. The adapter reads mData on every
 * bind and count, so a caller that changes the list must call a notify method before the change
 * shows.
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
import com.shopping.laladirect.model.PaymentHistoryModel;

import java.util.List;

/**
 * Rows of the member's e-wallet payment history: name, username, date, amount debited and the
 * entry's message. username is the signed-in member's.
 */
public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.DataObjectHolder> {
    Context context;
    List<PaymentHistoryModel> mData;
    String username;

    /**
     * The list is kept by reference, not copied. It must be non-null, because getItemCount calls
     * size on it.
     */
    public PaymentHistoryAdapter(Context context, List<PaymentHistoryModel> mData, String username) {
        this.context = context;
        this.mData = mData;
        this.username = username;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_history, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        PaymentHistoryModel model = mData.get(position);
        holder.txtName.setText(model.getCustomerName());
        holder.txtUsername.setText(model.getUsername());
        holder.txtDate.setText(model.getDatecreated());
        // The debit follows a rupee sign exactly as the model returns it, with no number
        // formatting. A debit of "250.5" reads "₹250.5", and string concatenation turns a null
        // debit into "₹null".
        holder.txtAmount.setText("\u20B9" + model.getDebit());
        holder.txtMessage.setText(model.getMessage());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtUsername, txtDate, txtAmount, txtMessage;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtUsername = itemView.findViewById(R.id.txt_username);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtMessage = itemView.findViewById(R.id.txtMessage);
        }
    }
}
