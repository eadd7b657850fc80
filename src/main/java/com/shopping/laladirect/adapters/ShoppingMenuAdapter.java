/*
 * Reuses BookingMenuAdapter's row creation and binding and changes only what a tap does. Each bind
 * first lets the superclass fill the row. It then sets a click listener that compares the tile's
 * name with "Groceries" and starts MainActivity with the extras page "4" and from "static".
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.shopping.laladirect.MainActivity;
import com.shopping.laladirect.model.MenuModel;

import java.util.ArrayList;

/**
 * Shopping menu tiles, shown as BookingMenuAdapter shows its tiles; the "Groceries" tile opens
 * MainActivity's grocery page (page 4), the others do nothing.
 */
public class ShoppingMenuAdapter extends BookingMenuAdapter {

    private Context context;
    private ArrayList<MenuModel> menuModel;

    public ShoppingMenuAdapter(Context context, ArrayList<MenuModel> menuModel) {
        super(context, menuModel);
        this.context = context;
        this.menuModel = menuModel;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, final int position) {
        // The superclass bind must run first, because setOnClickListener below replaces any
        // listener it may have put on itemView.
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is exact and case-sensitive, and a null name throws
                // NullPointerException.
                if (menuModel.get(position).getName().equals("Groceries")) {
                    // Both extras are strings, so they can be read only with getStringExtra, not
                    // getIntExtra.
                    context.startActivity(new Intent(context, MainActivity.class)
                            .putExtra("page", "4").putExtra("from", "static"));
                }
            }
        });
    }
}
