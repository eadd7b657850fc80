/*
 * Shows the lines of one order. The caller's list is kept as it was passed, so later changes to it
 * appear only after the caller notifies the adapter.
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
import com.shopping.laladirect.model.OrderDetailModel;

import java.util.ArrayList;

/**
 * The items of one order: product, quantity, amount and BV.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailViewHolder> {
    private Context context;
    private ArrayList<OrderDetailModel> orderDetails;

    public OrderDetailAdapter(Context context, ArrayList<OrderDetailModel> orderDetails) {
        this.context = context;
        this.orderDetails = orderDetails;
    }

    @NonNull
    @Override
    public OrderDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderDetailViewHolder holder, int position) {
        holder.txtProductName.setText(orderDetails.get(position).getProductName());
        // Quantity, amount and BV are shown as the model returns them, with no number formatting
        // here. The amount only gets the currency prefix in front.
        holder.txtQuantity.setText("Qty: " + orderDetails.get(position).getQuantity());
        holder.txtAmount.setText(StaticDatas.userBasicData.get("Currency") + orderDetails.get(position).getAmount());
        // The model's pv value is shown with a BV label.
        holder.txtPv.setText(orderDetails.get(position).getPv() + " BV");
    }

    @Override
    public int getItemCount() {
        return orderDetails.size();
    }

    /**
     * Looks up the four text views once for each inflated row, so binding a row only sets their
     * text.
     */
    public class OrderDetailViewHolder extends RecyclerView.ViewHolder {
        TextView txtProductName, txtQuantity, txtAmount, txtPv;

        public OrderDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            txtProductName = itemView.findViewById(R.id.txtProductName);
            txtQuantity = itemView.findViewById(R.id.txtQuantity);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtPv = itemView.findViewById(R.id.txtPv);
        }
    }
}
