/*
 * Lists order bills, one row per OrderBillsModel, showing name, labelled order number and dispatch
 * ID, status, date and amount. Tapping a row opens OrderDetailsNew for that order. The tap handler
 * reads the model again at the bound position, so the list must still hold that order at that
 * index when the row is tapped.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.activity.OrderDetailsNew;
import com.shopping.laladirect.model.OrderBillsModel;

import java.util.List;

public class OrderBillAdapter extends RecyclerView.Adapter<OrderBillAdapter.DataObjectHolder> {
    private static final String TAG = "OrderBillAdapter";
    Context context;
    List<OrderBillsModel> orderBillsModels;

    public OrderBillAdapter(Context context, List<OrderBillsModel> orderBillsModels) {
        this.context = context;
        this.orderBillsModels = orderBillsModels;
    }

    @NonNull
    @Override
    public OrderBillAdapter.DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context. The stored context is used only to start the details
        // screen.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderbills, parent, false);
        return new OrderBillAdapter.DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderBillAdapter.DataObjectHolder holder, int position) {
        holder.txtName.setText(orderBillsModels.get(position).getName());
        holder.txtOrderno.setText("Order Number: " + orderBillsModels.get(position).getOrderno());
        holder.txtDispatchID.setText("Dispatch ID: " + orderBillsModels.get(position).getDispatchid());
        holder.txtStatus.setText(orderBillsModels.get(position).getStatus());
        holder.txtDate.setText(orderBillsModels.get(position).getDate());
        holder.txtAmount.setText(orderBillsModels.get(position).getAmount());

        // Passes the order number under the key "orderId" and the status under "orderStatus", and
        // the receiving screen must read these exact keys.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsNew.class);
                // The model is looked up by the bind-time position when the tap happens, not when
                // the row is bound, so a list edited in between can send a different order's data.
                intent.putExtra("orderId", orderBillsModels.get(position).getOrderno());
                intent.putExtra("orderStatus", orderBillsModels.get(position).getStatus());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderBillsModels.size();
    }

    /**
     * Static holder that looks up its six text views once, when the row view is created.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtOrderno, txtDispatchID, txtStatus, txtDate, txtAmount;

        public DataObjectHolder(View itemview) {
            super(itemview);
            txtName = itemview.findViewById(R.id.txt_usedname);
            txtOrderno = itemview.findViewById(R.id.txt_orderno);
            txtDispatchID = itemview.findViewById(R.id.txt_dispatchid);
            txtStatus = itemview.findViewById(R.id.txt_sttaus);
            txtDate = itemview.findViewById(R.id.txt_date);
            txtAmount = itemview.findViewById(R.id.txt_amt);
        }
    }
}
