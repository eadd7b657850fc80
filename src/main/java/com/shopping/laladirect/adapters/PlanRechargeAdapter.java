/*
 * Shows MobileRechargeModel plans in item_plan_recharge rows and turns a tap on a row into a
 * choice. The plan's amount goes to the ItemClickListener passed in, and then the hosting Activity
 * is finished. The context therefore does two jobs: it inflates rows, and it is the Activity
 * closed on a tap, so it must be an Activity.
 */
package com.shopping.laladirect.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.model.MobileRechargeModel;

import java.util.List;

/**
 * Lists recharge plans (amount, talktime, validity, description). Tapping a plan hands its amount
 * to the listener and closes the plan screen.
 */
public class PlanRechargeAdapter extends RecyclerView.Adapter<PlanRechargeAdapter.PlanViewHolder> {

    private Context context;
    private List<MobileRechargeModel> mobileRechargeModels;
    private ItemClickListener itemClickListener;

    /**
     * Receives the tapped plan's amount text exactly as getAmt returns it, with no parsing.
     */
    public interface ItemClickListener {
        void itemClick(String rechargeamt);
    }

    /**
     * itemClickListener must be non-null, because every tap calls it without a check.
     */
    public PlanRechargeAdapter(Context context, List<MobileRechargeModel> mobileRechargeModels, ItemClickListener itemClickListener) {
        this.context = context;
        this.mobileRechargeModels = mobileRechargeModels;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        return new PlanViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plan_recharge, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        final MobileRechargeModel model = mobileRechargeModels.get(position);
        holder.txtAmount.setText(model.getAmt());
        holder.txtTalktime.setText(model.getTalktime());
        holder.txtValidity.setText(model.getValidity());
        holder.txtDesc.setText(model.getShortdesc());
        // Each bind sets a new listener, which replaces the one from the row's previous position,
        // so a recycled row always reports the plan it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before finish, so the amount is delivered while the Activity
                // is still alive. A context that is not an Activity makes the cast on the next
                // line throw ClassCastException, but only after the listener has already run.
                itemClickListener.itemClick(model.getAmt());
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mobileRechargeModels.size();
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {

        TextView txtAmount, txtTalktime, txtValidity, txtDesc;

        public PlanViewHolder(@NonNull View itemView) {
            super(itemView);
            txtAmount = itemView.findViewById(R.id.txt_planamount);
            txtTalktime = itemView.findViewById(R.id.txt_talktime);
            txtValidity = itemView.findViewById(R.id.txt_validity);
            txtDesc = itemView.findViewById(R.id.txt_plandesc);
        }
    }
}
