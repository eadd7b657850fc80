/*
 * Lists billing orders as cards, one per BillOrderModel, showing name, BV, price, item count,
 * date, status, payment type and order id. Tapping a card opens the order details screen, and its
 * upload button opens the bill upload screen. Both read the order id from the row's model at the
 * moment of the click and pass it as an intent extra.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.activity.OrderDetailsNew;
import com.shopping.laladirect.activity.UploadBillActivity;
import com.shopping.laladirect.model.BillOrderModel;

import java.util.List;

public class BillingOrderAdapter extends RecyclerView.Adapter<BillingOrderAdapter.PendingOrdersViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes appear only after the caller
     * notifies the adapter.
     */
    private List<BillOrderModel> billOrderModels;

    public BillingOrderAdapter(Context context,List<BillOrderModel> billOrderModels){
        this.context = context;
        this.billOrderModels = billOrderModels;
    }

    @NonNull
    @Override
    public PendingOrdersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PendingOrdersViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_orderdetails, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull PendingOrdersViewHolder holder,int position) {

        holder.txtName.setText(billOrderModels.get(position).getName());
        // BV and quantity get a unit suffix, so a bv of 120 and a qty of 3 show as "120 BV" and "3
        // items". Price is shown as returned.
        holder.txtBV.setText(billOrderModels.get(position).getBv()+" BV");
        holder.txtCost.setText(billOrderModels.get(position).getPrice());
        holder.txtItemsCount.setText(billOrderModels.get(position).getQty()+" items");
        holder.txtOrderdate.setText(billOrderModels.get(position).getDate());
        // The "orderStatus" extra below carries the same status.
        holder.txtOrderstatus.setText(billOrderModels.get(position).getStatus());
        holder.txtPaymentType.setText(billOrderModels.get(position).getPayment());
        holder.txtOrderId.setText(billOrderModels.get(position).getOrderid());


        // Listeners are set again on every bind and replace the ones from the row this holder
        // showed before, so a recycled card always acts on its current order.
        holder.btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, UploadBillActivity.class);
                // The upload screen gets the id under the lowercase key "orderid", while the
                // details screen below uses "orderId". Each receiver must read its own spelling.
                intent.putExtra("orderid",billOrderModels.get(position).getOrderid());
                context.startActivity(intent);


            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(context, OrderDetailsNew.class);
               intent.putExtra("orderId",billOrderModels.get(position).getOrderid());
               intent.putExtra("orderStatus",billOrderModels.get(position).getStatus());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return billOrderModels.size();

    }

    /**
     * Caches the views of one order card so that binding does not search the layout again.
     */
    public class PendingOrdersViewHolder extends RecyclerView.ViewHolder{

        private TextView txtName,txtBV,txtOrderstatus,txtPaymentType,txtOrderdate,txtItemsCount,txtCost,txtOrderId;

        Button btnUpload;

        public PendingOrdersViewHolder(@NonNull View itemView) {
            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtBV = (TextView) itemView.findViewById(R.id.txtBV);
            txtOrderstatus = (TextView) itemView.findViewById(R.id.txtOrderstatus);
            txtPaymentType = (TextView) itemView.findViewById(R.id.txtPaymentType);
            txtOrderdate = (TextView) itemView.findViewById(R.id.txtOrderdate);
            txtItemsCount = (TextView) itemView.findViewById(R.id.txtItemsCount);
            txtCost = (TextView) itemView.findViewById(R.id.txtCost);
            txtOrderId = (TextView) itemView.findViewById(R.id.txtOrderId);
            btnUpload = (Button)itemView.findViewById(R.id.btnupload);
        }
    }
}
