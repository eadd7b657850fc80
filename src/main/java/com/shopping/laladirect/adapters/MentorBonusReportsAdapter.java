/*
 * Displays mentor bonus income records, one row per IncomeModel. Each row shows the record's name
 * and amount, the logged-in user's username, and money fields formatted with a rupee sign and two
 * decimals. The list is shown as passed in, without copying or filtering.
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
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.model.IncomeModel;

import java.util.List;

public class MentorBonusReportsAdapter extends RecyclerView.Adapter<MentorBonusReportsAdapter.DataObjectHolder> {
    List<IncomeModel> mData;
    Context context;
    String status;
    public MentorBonusReportsAdapter(Context context, List<IncomeModel> mData, String status) {
        this.context = context;
        this.mData = mData;
        this.status = status;
    }
    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mentorbonus, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MentorBonusReportsAdapter.DataObjectHolder holder, int position) {
        holder.txtName.setText(mData.get(position).getName());
        // Reads the username from the shared StaticDatas map, so every row shows the same value
        // whatever the record.
        holder.txtUsername.setText(StaticDatas.userBasicData.get("Username"));
        holder.txtAmt.setText(mData.get(position).getAmount());
        // Each money field is parsed as a double and printed with two decimals, so "12.5" becomes
        // "TDS: ₹12.50". A null or non-numeric value throws and stops the bind.
        holder.txtTDS.setText("TDS: \u20B9" + String.format("%.2f", Double.parseDouble(mData.get(position).getTds())));
        holder.txtTax.setText("Service Tax: \u20B9" + String.format("%.2f", Double.parseDouble(mData.get(position).getTax())));
        holder.txtNetAmt.setText("\u20B9" + (String.format("%.2f", Double.parseDouble(mData.get(position).getNetamt()))));

        holder.txtIncome.setText("Amount: \u20B9" + String.format("%.2f", Double.parseDouble(mData.get(position).getUsername())));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Static holder that looks up its seven text views once when the row view is created, so
     * binding only has to set text.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtUsername, txtAmt, txtTDS, txtTax, txtNetAmt, txtIncome;

        public DataObjectHolder(View itemview) {
            super(itemview);
            txtName = itemview.findViewById(R.id.txtName);
            txtUsername = itemview.findViewById(R.id.txt_username);
            txtAmt = itemview.findViewById(R.id.txtAmount);
            txtTDS = itemview.findViewById(R.id.txtTDS);
            txtTax = itemview.findViewById(R.id.txtTax);
            txtNetAmt = itemview.findViewById(R.id.txt_netamt);
            txtIncome = itemview.findViewById(R.id.txtincome);
        }
    }


}
