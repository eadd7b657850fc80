/*
 * Binds RechargePendingModel entries to recycler_recharge_pending rows, one row per pending
 * recharge. PendingViewHolder finds the seven TextViews once. onBindViewHolder copies name,
 * username, date, status, phone, operator and amount into them as plain strings, with only a rupee
 * sign added to the amount. The list is read live, so a notify call is needed after changing it.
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
import com.shopping.laladirect.model.RechargePendingModel;

import java.util.List;

/**
 * Pending recharges, with the same texts as the history rows and no transaction id.
 */
public class RechargePendingAdapter extends RecyclerView.Adapter<RechargePendingAdapter.PendingViewHolder> {
    private Context context;
    List<RechargePendingModel> rechargePendingModels;

    public RechargePendingAdapter(Context context, List<RechargePendingModel> rechargePendingModels) {
        this.context = context;
        this.rechargePendingModels = rechargePendingModels;
    }

    @NonNull
    @Override
    public PendingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context, with attachToRoot false so RecyclerView attaches
        // the row itself.
        return new PendingViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_recharge_pending, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PendingViewHolder holder, int position) {
        RechargePendingModel model = rechargePendingModels.get(position);
        holder.txtName.setText(model.getName());
        holder.txtUsername.setText(model.getUsername());
        holder.txtDate.setText(model.getDate());
        // The status text is shown as received, with no mapping to labels or colours.
        holder.txtSattus.setText(model.getStatus());
        holder.txtMobile.setText(model.getPhone());
        holder.txtOperator.setText(model.getOperator());
        // The amount is not reformatted: "199" shows as "₹199".
        holder.txtAmount.setText("\u20B9" + model.getAmount());
    }

    @Override
    public int getItemCount() {
        return rechargePendingModels.size();
    }

    public class PendingViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtUsername, txtDate, txtSattus, txtMobile, txtOperator, txtAmount;

        /**
         * The layout ids differ from the field names: the date goes to txtFundReceivedDate and the
         * amount to txtprice. A layout change must keep these ids, or findViewById returns null.
         */
        public PendingViewHolder(View itemV) {
            super(itemV);
            txtName = itemV.findViewById(R.id.txtName);
            txtUsername = itemV.findViewById(R.id.txtusername);
            txtDate = itemV.findViewById(R.id.txtFundReceivedDate);
            txtSattus = itemV.findViewById(R.id.txtsttaus);
            txtMobile = itemV.findViewById(R.id.txtmobile);
            txtOperator = itemV.findViewById(R.id.txtoperator);
            txtAmount = itemV.findViewById(R.id.txtprice);
        }
    }
}
