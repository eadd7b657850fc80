/*
 * Shows one income record per row with name, username, amount, TDS, tax and net amount, each
 * formatted to two decimals behind the rupee sign. A status code given once at construction picks
 * a single heading, and every row gets that same heading. The caller's list is kept by reference,
 * so the caller must notify the adapter after changing it.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.model.IncomeModel;

import java.util.List;

public class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.DataObjectHolder> {
    Context context;
    List<IncomeModel> mData;
    String status;

    public IncomeAdapter(Context ctx, List<IncomeModel> mData, String status) {
        this.context = ctx;
        this.mData = mData;
        this.status = status;
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_incomereport_m, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        holder.txtName.setText(mData.get(position).getName());
        holder.txtUsername.setText(mData.get(position).getUsername());
        // Each amount string is parsed and formatted to two decimals in the default locale, so
        // "1234.5" shows as "Amount: ₹1234.50". A non-numeric string throws NumberFormatException
        // and a null throws NullPointerException, and neither is caught, so one bad field stops
        // this bind.
        holder.txtAmt.setText("Amount: \u20B9"+String.format("%.2f",Double.parseDouble(mData.get(position).getAmount())));
        holder.txtTDS.setText("TDS: \u20B9"+String.format("%.2f",Double.parseDouble(mData.get(position).getTds())));
        holder.txtTax.setText("Tax: \u20B9"+String.format("%.2f",Double.parseDouble(mData.get(position).getTax())));
        holder.txtNetAmt.setText("\u20B9"+String.format("%.2f",Double.parseDouble(mData.get(position).getNetamt())));

        // Only codes 11, 12, 13 and 15 set a heading; any other code leaves txtIncome as it was,
        // and a null status throws NullPointerException.
        if(status.equals("11")){
            holder.txtIncome.setText("Direct Income Generated");
        }else if(status.equals("12")){
            holder.txtIncome.setText("Level Income Generated");
        }else if(status.equals("13")){
            holder.txtIncome.setText("Repurchase Income Generated");
        }else if(status.equals("15")){
            holder.txtIncome.setText("Club Bonus Generated");
        }


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The holder is static and only caches the seven TextViews of item_incomereport_m.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtUsername, txtAmt, txtTDS, txtTax, txtNetAmt, txtIncome;
        public DataObjectHolder(View itemView) {
            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtUsername = (TextView) itemView.findViewById(R.id.txt_username);
            txtAmt = (TextView) itemView.findViewById(R.id.txtAmount);
            txtTDS = (TextView) itemView.findViewById(R.id.txtTDS);
            txtTax = (TextView) itemView.findViewById(R.id.txtTax);
            txtNetAmt = (TextView) itemView.findViewById(R.id.txt_netamt);
            txtIncome = (TextView) itemView.findViewById(R.id.txtincome);

        }
    }


}
