/*
 * Binds each DirectViewModels entry to one row of the direct list, showing the creation date,
 * email, phone, referrer id, user name, name and amount. The user-id view gets the fixed text
 * "DIRECT" on every row. The adapter keeps the caller's list by reference, so the caller must
 * notify the adapter after changing it.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.model.DirectViewModels;

import java.util.ArrayList;

public class DirectViewAdd extends RecyclerView.Adapter<DirectViewAdd.DirectView> {

    private ArrayList<DirectViewModels> directViewDetails;
    private Context context;

    public DirectViewAdd(Context context, ArrayList<DirectViewModels> directViewDetails) {
        this.context = context;
        this.directViewDetails = directViewDetails;
    }

    @Override
    public DirectView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DirectView(LayoutInflater.from(context).inflate(R.layout.recycler_direct_geanology, parent, false));

    }

    @Override
    public void onBindViewHolder(DirectView holder, int position) {
        // Only the first three space-separated tokens are shown, so "12 Mar 2021 10:15:00" becomes
        // "12 Mar 2021". A date with fewer than three tokens throws
        // ArrayIndexOutOfBoundsException, and a null date throws NullPointerException.
        String date=directViewDetails.get(position).getDatecreated();
        String[] dateParts=date.split(" ");
        holder.txtDate.setText(dateParts[0]+" "+dateParts[1]+" "+dateParts[2]);
        holder.txtEmail.setText(directViewDetails.get(position).getEmail());
        holder.txtMobile.setText(directViewDetails.get(position).getPhone());
        holder.txtSponsorId.setText(directViewDetails.get(position).getReferid());
        holder.txtUserName.setText(directViewDetails.get(position).getUserName());
        // This label comes from no model field, so it is the same on every row.
        holder.txtUserId.setText("DIRECT");
        holder.txtName.setText(directViewDetails.get(position).getName());
        holder.txtprice.setText(directViewDetails.get(position).getAmount());

    }

    @Override
    public int getItemCount() {
        return directViewDetails.size();
    }

    public class DirectView extends RecyclerView.ViewHolder {
        TextView txtName, txtUserId, txtUserName, txtEmail, txtMobile, txtDate, txtSponsorId,txtprice;

        /**
         * Each TextView is looked up once when the row is inflated, so binding a recycled row only
         * sets text.
         */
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

        }
    }
}
