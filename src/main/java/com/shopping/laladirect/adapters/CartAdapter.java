/*
 * Binds rows straight from the static StaticDatas.cartDetails list and keeps no copy of its own,
 * so the row count and contents always follow that shared list. Plus and minus both go through
 * changeQuantity. It applies a step of +1 or -1, writes the new quantity to both cart lists,
 * rebinds the row and calls the CartQuantityChanged callback so the owner can recompute its
 * totals.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.Interfaces.CartQuantityChanged;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;

/**
 * Shows the shared cart (StaticDatas.cartDetails). Plus and minus change a line's quantity
 * (1 to 9) in both cart lists and tell the cart screen to recompute its totals.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
    private Context context;
    CartQuantityChanged cartQuantityChanged;

    public CartAdapter(Context context, CartQuantityChanged cartQuantityChanged) {
        this.context = context;
        this.cartQuantityChanged = cartQuantityChanged;
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CartViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CartViewHolder holder, int position) {
        holder.txtItemName.setText(StaticDatas.cartDetails.get(position).getItemName());
        // The price shows two decimals after the currency prefix. The quantity is shown as the
        // stored string, unchanged.
        holder.txtPrice.setText(StaticDatas.userBasicData.get("Currency") + String.format("%.2f", StaticDatas.cartDetails.get(position).getCartprice()));
        holder.txtQty.setText(StaticDatas.cartDetails.get(position).getItemQty());

        holder.layoutPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the tap happens, so the step applies to the
                // row's current index and not the index it had at bind time.
                changeQuantity(holder.getAdapterPosition(), 1);
            }
        });
        holder.layoutMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(holder.getAdapterPosition(), -1);
            }
        });
    }

    /**
     * Quantities stay between 1 and 9. A step that would leave that range is dropped, with no
     * rebind and no callback. Example: at 9, plus gives 10 and is ignored; at 2, minus gives 1 and
     * is stored as "1".
     */
    private void changeQuantity(int position, int step) {
        // The stored quantity is a string, so a non-numeric value throws NumberFormatException. A
        // position of -1, for a row that is no longer bound, makes get throw.
        int qty = Integer.parseInt(StaticDatas.cartDetails.get(position).getItemQty()) + step;
        if (qty >= 1 && qty <= 9) {
            StaticDatas.cartDetails.get(position).setItemQty(String.valueOf(qty));
            // The matching index in cartDetailsNew is updated only when it exists. The two lists
            // stay in step only if both were filled in the same order.
            if (position < StaticDatas.cartDetailsNew.size()) {
                StaticDatas.cartDetailsNew.get(position).setQty(String.valueOf(qty));
            }
            notifyItemChanged(position);
            // Called after the list and the row are updated, so the listener reads the new
            // quantity.
            cartQuantityChanged.OncartQuantityChanged();
        }
    }

    @Override
    public int getItemCount() {
        return StaticDatas.cartDetails.size();
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {
        TextView txtItemName, txtPrice, txtQty;
        LinearLayout layoutPlus, layoutMinus;

        public CartViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtQty = itemView.findViewById(R.id.txt_qty);
            layoutPlus = itemView.findViewById(R.id.layoutplus);
            layoutMinus = itemView.findViewById(R.id.layoutminus);
        }
    }
}
