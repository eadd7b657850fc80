/*
 * Binds the PayouModelTwo rows of one payout date to item_payout_history rows, one row per list
 * entry. DataObjectHolder caches the six TextViews of a row, and onBindViewHolder fills them from
 * the model at that position. The account and bank lines are built by string concatenation. The
 * list is read live, so a change to it shows only after a notify call.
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
import com.shopping.laladirect.model.PayouModelTwo;

import java.util.List;

/**
 * Payout rows of one payout date: member, date, amount and the bank account paid to.
 */
public class PayoutHistoryTwoAdapter extends RecyclerView.Adapter<PayoutHistoryTwoAdapter.DataObjectHolder> {
    Context context;
    List<PayouModelTwo> mData;

    public PayoutHistoryTwoAdapter(Context context, List<PayouModelTwo> mData) {
        this.context = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payout_history, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        PayouModelTwo model = mData.get(position);
        holder.txtName.setText(model.getName());
        holder.txtUsername.setText(model.getUsername());
        holder.txtDate.setText(model.getDate());
        // The amount is not formatted: "1000" is shown as "₹1000".
        holder.txtAmount.setText("\u20B9" + model.getAmount());
        // Joins account name and number with " - ": a name "Savings" and a number "0012" give
        // "Savings - 0012". A null part prints as "null".
        holder.txtAccount.setText(model.getAccname() + " - " + model.getAccno());
        // The bank line reads "bank, branch (code)", for example "Bank, Main (B01)". Empty fields
        // keep the punctuation, so three empty strings give ", ()".
        holder.txtBank.setText(model.getBname() + ", " + model.getBranch() + " (" + model.getCode() + ")");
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
