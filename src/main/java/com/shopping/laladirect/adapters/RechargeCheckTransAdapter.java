/*
 * Lists RechargeHistoryModel entries as cards showing name, username, date, status, mobile,
 * operator, transaction id and an amount prefixed with the rupee sign. The status picks the
 * colors: "Failed", in any case, gives a pink background and pink icon tint, and every other
 * status gives green ones.
 */
package com.shopping.laladirect.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.model.RechargeHistoryModel;

import java.util.List;

public class RechargeCheckTransAdapter extends RecyclerView.Adapter<RechargeCheckTransAdapter.TransactionViewHolder> {
    private Context context;
    /**
     * Kept by reference, and its size is the row count.
     */
    List<RechargeHistoryModel> rechargeHistoryModels;

    public RechargeCheckTransAdapter(Context context, List<RechargeHistoryModel> rechargeHistoryModels) {
        this.context = context;
        this.rechargeHistoryModels = rechargeHistoryModels;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TransactionViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_recharge_checktrans, parent, false));
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables", "UseCompatLoadingForColorStateLists"})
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

        // The comparison ignores case, so "FAILED" also matches, and a null status throws. Both
        // branches set the background and the tint, so a recycled row never keeps the previous
        // row's colors.
        if (rechargeHistoryModels.get(position).getStatus().equalsIgnoreCase("Failed")) {
            holder.layoutbg.setBackgroundResource(R.drawable.btn_bg_pink2_curve);
            // SRC_IN keeps the icon's shape and fills it with the resolved color.
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.pink), PorterDuff.Mode.SRC_IN);
        }else {
            holder.layoutbg.setBackgroundResource(R.drawable.btn_bg_mygreed_paid_curve);
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.siva_green), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public int getItemCount() {
        return rechargeHistoryModels.size();
    }

    /**
     * Holds the eight text views plus the card background and status icon that binding recolors.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtUsername, txtDate, txtSattus, txtMobile, txtOperator, txtTransaction, txtAmount;
        LinearLayout layoutbg;
        ImageView imageView;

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
            layoutbg = itemV.findViewById(R.id.layoutbg);
            imageView = itemV.findViewById(R.id.imgIncomeExpense);
        }
    }
}
