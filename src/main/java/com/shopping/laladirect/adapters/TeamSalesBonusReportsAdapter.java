/*
 * Turns IncomeModel entries into item_teamsales_bonus rows, one per entry. Every row shows the
 * single datecreated given to the constructor rather than a date from its own model. The four
 * money figures are parsed to double and printed with two decimals under a label.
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
import com.shopping.laladirect.model.IncomeModel;

import java.util.List;

/**
 * Team sales bonus rows: name, username, amount, TDS, service tax and net amount, each under the
 * date the report gives.
 */
public class TeamSalesBonusReportsAdapter extends RecyclerView.Adapter<TeamSalesBonusReportsAdapter.DataObjectHolder> {
    Context context;
    List<IncomeModel> mData;
    /**
     * The one date shown on every row. With no setter, a different date needs a new adapter.
     */
    String datecreated;

    public TeamSalesBonusReportsAdapter(Context context, List<IncomeModel> mData, String datecreated) {
        this.context = context;
        this.mData = mData;
        this.datecreated = datecreated;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teamsales_bonus, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        IncomeModel model = mData.get(position);
        holder.txtName.setText(model.getName());
        holder.txtUsername.setText(model.getUsername());
        // This is the constructor's date, so all rows read alike here.
        holder.txtDate.setText(datecreated);
        // The amount, TDS, tax and net figures must parse as doubles; a non-numeric or null value
        // throws out of this method. "250" becomes "Amount: ₹250.00", and the decimal separator
        // follows the default locale.
        holder.txtAmt.setText("Amount: \u20B9" + String.format("%.2f", Double.parseDouble(model.getAmount())));
        holder.txtTDS.setText("TDS: \u20B9" + String.format("%.2f", Double.parseDouble(model.getTds())));
        holder.txtTax.setText("Service Tax: \u20B9" + String.format("%.2f", Double.parseDouble(model.getTax())));
        // The net amount carries no label, only the rupee sign.
        holder.txtNetAmt.setText("\u20B9" + String.format("%.2f", Double.parseDouble(model.getNetamt())));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtUsername, txtDate, txtAmt, txtTDS, txtTax, txtNetAmt;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtUsername = itemView.findViewById(R.id.txt_username);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtAmt = itemView.findViewById(R.id.txtAmount);
            txtTDS = itemView.findViewById(R.id.txtTDS);
            txtTax = itemView.findViewById(R.id.txtTax);
            txtNetAmt = itemView.findViewById(R.id.txt_netamt);
        }
    }
}
