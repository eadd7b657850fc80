/*
 * Turns each TeamBonusmodel of a week into a labelled item_teambonus_pair row. Counts and
 * carry-forward amounts are shown as received. The four money figures are parsed to double and
 * printed with two decimals. DataObjectHolder caches the eight TextViews, and the list is read
 * live on every bind and count.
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
import com.shopping.laladirect.model.TeamBonusmodel;

import java.util.List;

/**
 * Team bonus pair rows of one week: date and days, the carry-forward counts and amounts left and
 * right, the gross earned, TDS, service tax and the net amount.
 */
public class TeamBonusPairReportsAdapter extends RecyclerView.Adapter<TeamBonusPairReportsAdapter.DataObjectHolder> {
    Context context;
    List<TeamBonusmodel> mData;
    String status;

    public TeamBonusPairReportsAdapter(Context context, List<TeamBonusmodel> mData, String status) {
        this.context = context;
        this.mData = mData;
        this.status = status;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teambonus_pair, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        TeamBonusmodel model = mData.get(position);
        holder.txtDate.setText(model.getDate());
        holder.txtDays.setText("Days: " + model.getDays());
        // The count comes first, then the amount: tl "3" and cl "1500" give "Left: 3 (₹1500)".
        // These amounts are not reformatted.
        holder.txtLeft.setText("Left: " + model.getTl() + " (\u20B9" + model.getCl() + ")");
        holder.txtRight.setText("Right: " + model.getTr() + " (\u20B9" + model.getCr() + ")");
        // Each money figure must be a numeric string. Double.parseDouble throws
        // NumberFormatException on other text and NullPointerException on null, and this method
        // does not catch either. "%.2f" rounds half-up, so "1234.5" becomes "1234.50" and "99.999"
        // becomes "100.00". The default locale decides the decimal separator.
        holder.txtEarned.setText("Earned: \u20B9" + String.format("%.2f", Double.parseDouble(model.getEarned())));
        holder.txtTDS.setText("TDS: \u20B9" + String.format("%.2f", Double.parseDouble(model.getTds())));
        holder.txtTax.setText("Service Tax: \u20B9" + String.format("%.2f", Double.parseDouble(model.getSt())));
        // The net amount has no label, only the rupee sign, for example "₹850.00".
        holder.txtNetAmt.setText("\u20B9" + String.format("%.2f", Double.parseDouble(model.getNetamt())));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtDate, txtDays, txtLeft, txtRight, txtEarned, txtTDS, txtTax, txtNetAmt;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtDays = itemView.findViewById(R.id.txtDays);
            txtLeft = itemView.findViewById(R.id.txtLeft);
            txtRight = itemView.findViewById(R.id.txtRight);
            txtEarned = itemView.findViewById(R.id.txtEarned);
            txtTDS = itemView.findViewById(R.id.txtTDS);
            txtTax = itemView.findViewById(R.id.txtTax);
            txtNetAmt = itemView.findViewById(R.id.txt_netamt);
        }
    }
}
