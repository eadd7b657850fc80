/*
 * Binds each DownlineViewModels entry to one row of the downline list, showing the date, email,
 * referrer id, user name, a masked phone number and the name. The adapter keeps the caller's list
 * by reference, so the caller must notify the adapter after changing it.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.model.DownlineViewModels;

import java.util.ArrayList;

public class DownlineViewAdd extends RecyclerView.Adapter<DownlineViewAdd.DirectView> {

    private ArrayList<DownlineViewModels> downlineViewModels;
    private Context context;

    public DownlineViewAdd(Context context, ArrayList<DownlineViewModels> downlineViewModels) {
        this.context = context;
        this.downlineViewModels = downlineViewModels;
    }

    @Override
    public DirectView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DirectView(LayoutInflater.from(context).inflate(R.layout.recycler_downlinegeanology, parent, false));

    }

    @Override
    public void onBindViewHolder(DirectView holder, int position) {

        String date = downlineViewModels.get(position).getDatecreated();
        // Only the first three space-separated tokens are kept, as in "12 Mar 2021 10:15:00"
        // giving "12 Mar 2021". Fewer than three tokens throw ArrayIndexOutOfBoundsException.
        String[] dateParts = date.split(" ");
        holder.txtDate.setText(dateParts[0] + " " + dateParts[1] + " " + dateParts[2]);
        holder.txtEmail.setText(downlineViewModels.get(position).getEmail());
        holder.txtSponsorId.setText(downlineViewModels.get(position).getReferid());
        holder.txtUserName.setText(downlineViewModels.get(position).getUserName());
        // Each word character that still has four more word characters after it becomes "*", so
        // "9876543210" shows as "******3210". A non-word character such as a space or "+" breaks
        // the run, and a null phone throws NullPointerException.
        String mbl = (downlineViewModels.get(position).getPhone()).replaceAll("\\w(?=\\w{4})", "*");
        holder.txtMobile.setText(mbl);
        holder.txtBV.setText("Total PBV: "+downlineViewModels.get(position).getPhone());
        holder.txtName.setText(downlineViewModels.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return downlineViewModels.size();
    }

    public class DirectView extends RecyclerView.ViewHolder {
        TextView txtName, txtUserId, txtUserName, txtEmail, txtMobile, txtDate, txtSponsorId, txtprice, txtBV;

        public DirectView(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtUserId = itemView.findViewById(R.id.txtUserId);
            txtEmail = itemView.findViewById(R.id.txtEmail);
            txtMobile = itemView.findViewById(R.id.txtMobile);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtSponsorId = itemView.findViewById(R.id.txtSponsorId);
            txtprice = itemView.findViewById(R.id.txtprice);
            txtBV = itemView.findViewById(R.id.txtBV);
            // onBindViewHolder never sets txtUserId, so this view shows whatever text the layout
            // defines.
            txtUserId.setVisibility(View.VISIBLE);

        }
    }
}
