/*
 * Builds menu tiles in a RecyclerView, each showing a name and an image from a MenuModel, and
 * turns a tap on a tile into the launch of a recharge or bill screen. The screen is chosen only by
 * the tile's position in the list, not by any field of its model. The order of the list passed in
 * therefore decides which screen each tile opens.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.shopping.laladirect.R;
import com.shopping.laladirect.activity.DTHRechargeActivity;
import com.shopping.laladirect.activity.DatacardRechargeActivity;
import com.shopping.laladirect.activity.ElectricityRechargeActivity;
import com.shopping.laladirect.activity.GASRechargeActivity;
import com.shopping.laladirect.activity.LifeInsuranceRechargeActivity;
import com.shopping.laladirect.activity.PostpaidRechargeActivity;
import com.shopping.laladirect.activity.PrepaidRechargeActivity;
import com.shopping.laladirect.model.MenuModel;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    private Context context;
    private ArrayList<MenuModel> menuModel;

    public MenuAdapter(Context context, ArrayList<MenuModel> menuModel) {
        this.context = context;
        this.menuModel = menuModel;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MenuViewHolder holder=new MenuViewHolder(LayoutInflater.from(context).inflate
                (R.layout.recyclermenuitems,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, final int position) {
        holder.txtMenu.setText(menuModel.get(position).getName());
        // Glide loads whatever getIntImg returns into the tile's image view, with the request tied
        // to the adapter's context.
        Glide.with(context).load(menuModel.get(position).getIntImg()).into(holder.imgMenu);
        // A new listener is attached on every bind. It captures the position the row had when it
        // was bound and uses that index even if items move before the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions 0 to 5 open the prepaid, postpaid, DTH, datacard, electricity and gas
                // screens, and position 7 opens life insurance. A tap at position 6, or at 8 and
                // above, starts nothing.
                switch (position) {
                    case 0:
                        context.startActivity(new Intent(context, PrepaidRechargeActivity.class));
                        break;
                    case 1:
                        context.startActivity(new Intent(context, PostpaidRechargeActivity.class));
                        break;
                    case 2:
                        context.startActivity(new Intent(context, DTHRechargeActivity.class));
                        break;
                    case 3:
                        context.startActivity(new Intent(context, DatacardRechargeActivity.class));
                        break;
                    case 4:
                        context.startActivity(new Intent(context, ElectricityRechargeActivity.class));
                        break;
                    case 5:
                        context.startActivity(new Intent(context, GASRechargeActivity.class));
                        break;
                    case 7:
                        context.startActivity(new Intent(context, LifeInsuranceRechargeActivity.class));
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return menuModel.size();
    }

    /**
     * Holds the tile's image and name views, found once when the row view is inflated.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView imgMenu;
        TextView txtMenu;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            imgMenu = itemView.findViewById(R.id.imgItem);
            txtMenu = itemView.findViewById(R.id.txtMenuName);
        }
    }
}
