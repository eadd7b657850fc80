/*
 * Binds the PendingWithdrawModel entries of the pending withdrawal requests to
 * item_pending_withdraw rows, one row per entry. DataObjectHolder finds the six TextViews of a row
 * once. onBindViewHolder fills them from the model at that position and builds the account and
 * bank lines by concatenation. The list is read on every bind and count, so changes to it need a
 * notify call to appear.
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
import com.shopping.laladirect.model.PendingWithdrawModel;

import java.util.List;

/**
 * Rows of the member's pending withdrawal requests: who, when, the amount, and the bank account it
 * goes to. username is the signed-in member's.
 */
public class PendingWFundAdapter extends RecyclerView.Adapter<PendingWFundAdapter.DataObjectHolder> {
    Context context;
    List<PendingWithdrawModel> mData;
    String username;

    /**
     * mData is held by reference and must be non-null, since getItemCount calls size on it.
     */
    public PendingWFundAdapter(Context context, List<PendingWithdrawModel> mData, String username) {
        this.context = context;
        this.mData = mData;
        this.username = username;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_withdraw, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        PendingWithdrawModel model = mData.get(position);
        holder.txtName.setText(model.getCustomerName());
        holder.txtUsername.setText(model.getUsername());
        holder.txtDate.setText(model.getDatecreated());
        // The debit follows the rupee sign without formatting: "500" reads "₹500".
        holder.txtAmount.setText("\u20B9" + model.getDebit());
        // Account name and number are joined with " - ", for example "Savings - 0012". A null part
        // appears as "null".
        holder.txtAccount.setText(model.getAccountName() + " - " + model.getAccountNumber());
        // Reads "bank, branch (code)". Empty values leave only the separators, such as ", ()".
        holder.txtBank.setText(model.getBankName() + ", " + model.getBranch() + " (" + model.getBankcode() + ")");
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtUsername, txtDate, txtAmount, txtAccount, txtBank;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtUsername = itemView.findViewById(R.id.txt_username);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtAccount = itemView.findViewById(R.id.txtAccount);
            txtBank = itemView.findViewById(R.id.txtBank);
        }
    }
}
