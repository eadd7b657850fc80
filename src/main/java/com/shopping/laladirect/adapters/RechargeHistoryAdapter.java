/*
 * Shows each RechargeCheckTransModel in the recycler_recharge_history layout as a row with name,
 * username, date, status, mobile, operator, transaction id and an amount prefixed with the rupee
 * sign. All fields are plain text, and the status does not change any styling.
 */
package com.shopping.laladirect.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.model.RechargeCheckTransModel;

import java.util.List;

public class RechargeHistoryAdapter extends RecyclerView.Adapter<RechargeHistoryAdapter.TransactionViewHolder> {
    private Context context;
    /**
     * Kept by reference, and its size is the row count.
     */
    List<RechargeCheckTransModel> rechargeHistoryModels;

    public RechargeHistoryAdapter(Context context, List<RechargeCheckTransModel> rechargeHistoryModels) {
        this.context = context;
        this.rechargeHistoryModels = rechargeHistoryModels;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TransactionViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_recharge_history, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        holder.txtName.setText(rechargeHistoryModels.get(position).getName());
        holder.txtUsername.setText(rechargeHistoryModels.get(position).getUsername());
        holder.txtDate.setText(rechargeHistoryModels.get(position).getDate());
        holder.txtSattus.setText(rechargeHistoryModels.get(position).getStatus());
        holder.txtMobile.setText(rechargeHistoryModels.get(position).getMobile());
        holder.txtOperator.setText(rechargeHistoryModels.get(position).getOperator());
        holder.txtTransaction.setText(rechargeHistoryModels.get(position).getTransaction());
        holder.txtAmount.setText("\u20B9" + rechargeHistoryModels.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return rechargeHistoryModels.size();
    }

    /**
     * These ids match the ones RechargeCheckTransAdapter looks up, so the history layout has to
     * define all eight, or findViewById returns null and binding throws.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtUsername, txtDate, txtSattus, txtMobile, txtOperator, txtTransaction, txtAmount;

        public TransactionViewHolder(View itemV) {
            super(itemV);
            txtName = itemV.findViewById(R.id.txtName);
            txtUsername = itemV.findViewById(R.id.txtusername);
            txtDate = itemV.findViewById(R.id.txtFundReceivedDate);
            txtSattus = itemV.findViewById(R.id.txtsttaus);
            txtMobile = itemV.findViewById(R.id.txtmobile);
            txtOperator = itemV.findViewById(R.id.txtoperator);
            txtTransaction = itemV.findViewById(R.id.txtFundId);
            txtAmount = itemV.findViewById(R.id.txtprice);
        }
    }
}
