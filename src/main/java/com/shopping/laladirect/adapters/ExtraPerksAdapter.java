/*
 * Shows one row per ExtraPeksModel with the name, user id, left pair count and right pair count,
 * each behind a fixed text prefix. The caller's list is kept by reference, so the caller must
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
import com.shopping.laladirect.model.ExtraPeksModel;

import java.util.List;

public class ExtraPerksAdapter extends RecyclerView.Adapter<ExtraPerksAdapter.DataObjectHolder> {
    Context context;
    List<ExtraPeksModel> mData;
    String status;

    public ExtraPerksAdapter(Context ctx, List<ExtraPeksModel> mData, String stats) {
        this.context = ctx;
        this.mData = mData;
        this.status = stats;
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's context, not the context stored in the
        // constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_extraperks, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        // Each value is appended to its prefix with string concatenation, so a null value shows as
        // "null".
        holder.txtLpc.setText("Left Pair Count: "+mData.get(position).getLpc());
        holder.txtRpc.setText("Right Pair Count: "+mData.get(position).getRpc());
        holder.txtUserid.setText("User ID: "+mData.get(position).getUserid());
        holder.txtName.setText(mData.get(position).getName());


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The holder is static, so it keeps no reference to the adapter.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtUserid, txtRpc, txtLpc, txtStatus;
        public DataObjectHolder(View itemView) {
            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.txtName);
            // The user id goes into the view with id txt_usedpin and the right pair count into
            // txt_date, so a layout change must keep these ids.
            txtUserid = (TextView) itemView.findViewById(R.id.txt_usedpin);
            txtRpc = (TextView) itemView.findViewById(R.id.txt_date);
            txtLpc = (TextView) itemView.findViewById(R.id.txt_lpcount);
            txtStatus = (TextView) itemView.findViewById(R.id.txt_sttaus);


        }
    }


}
