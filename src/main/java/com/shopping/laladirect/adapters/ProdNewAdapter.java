/*
 * Shows a list of product rows, each with a quantity stepper held between 1 and 9, an add-to-cart
 * button and a tap that opens the item's detail screen. The plus and minus taps report the row's
 * BV times its quantity through BVChange. Adding works out two tax amounts from the row's tax
 * percentages and the cart price at the same index in cartPrices. It then appends to the static
 * cart lists in StaticDatas, calls the three listeners and rebinds every row. The quantity, BV and
 * tax fields are single values shared by all rows, so each one holds whatever the last bind or
 * click wrote.
 */
package com.shopping.laladirect.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.StaticData.StaticDatasN;
import com.shopping.laladirect.StaticData.StaticVariables;
import com.shopping.laladirect.activity.ItemDescriptionActivity;
import com.shopping.laladirect.model.CartItemModelNew;
import com.shopping.laladirect.model.CartItemsModels;
import com.shopping.laladirect.model.Newmodel;
import com.shopping.laladirect.model.PnewModel;

import java.util.List;

/**
 * Binds PnewModel rows by position, and reads cartPrices at that same position.
 */
public class ProdNewAdapter extends RecyclerView.Adapter<ProdNewAdapter.MenuViewHolder> {
    private Context context;
    private List<PnewModel> menuModel;
    ItemClickListener itemClickListener;
    /**
     * finalbv starts at "1" and holds the last BV total worked out. bvTotal and onBvchange write
     * it, and the add button copies it into StaticVariables.bvvalue.
     */
    String finalbv = "1", catid;
    private int itemCount = 1;
    /**
     * Holds the raw BV string of the row bound most recently. onBvchange reads it.
     */
    String bvcount;
    TextView txtBB;
    /**
     * These hold the tax amounts from the last add or row tap, and each new click overwrites them.
     */
    double cgst=0.0, sgst=0.0;
    BVChange bvChange;
    Taxchange taxchange;
    /**
     * The list must line up with menuModel by index, since both are read with the same position.
     */
    private List<Newmodel> cartPrices;
    public ProdNewAdapter(Context context, List<PnewModel> menuModel, ItemClickListener itemClickListener , BVChange bvChange,Taxchange taxchange, List<Newmodel> cartPrices) {
        this.context = context;
        this.menuModel = menuModel;
        this.itemClickListener = itemClickListener;
        this.bvChange = bvChange;
        this.taxchange = taxchange;
        this.cartPrices = cartPrices;
    }
    private static final String TAG = "CategoryAdapter";
    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because RecyclerView attaches it itself.
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pnew,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MenuViewHolder holder, @SuppressLint("RecyclerView") final int position) {
       // Each bind starts the row's quantity again at 1, shown and counted alike.
       itemCount = 1;
       holder.txtQty.setText(String.valueOf(itemCount));
        holder.txtItem.setText(menuModel.get(position).getName().trim());
        holder.txtDesc.setText(menuModel.get(position).getDesc());
        holder.txtType.setText("Size: "+menuModel.get(position).getType());
        holder.txtMRP.setText( menuModel.get(position).getMrp());
        // The strike-through flag is OR-ed into the existing paint flags, so any other flags
        // already set stay on.
        holder.txtMRP.setPaintFlags(holder.txtMRP.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
        // getQty holds the BV figure. The quantity the user picks lives in txtQty.
        holder.txtBV.setText("BV: "+menuModel.get(position).getQty());
        // This is overwritten on every bind, so it tracks the row bound last, not the row that is
        // clicked later.
        bvcount = menuModel.get(position).getQty();
        holder.txtCP.setText( menuModel.get(position).getCp());

        try {
            // The URL is hostURL followed by the stored image path with its first three characters
            // cut off. If anything throws here, such as a path shorter than three characters, the
            // trace is printed and no image load is started for this row.
            Glide.with(context)
                    .load(StaticDatasN.hostURL+menuModel.get(position).getImage().substring(3))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.noimage)
                    .into(holder.img);
          }
        catch (Exception e){
            e.printStackTrace();
        }
        holder.layoutPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity is kept between 1 and 9. itemCount is one field shared by every row, so
                // each tap starts from the count this row shows.
                itemCount = Integer.parseInt(holder.txtQty.getText().toString());
                if(itemCount<9){
                    itemCount++;
                    holder.txtQty.setText(String.valueOf(itemCount));
                    // The listener receives the row's full BV total for the new quantity, not the
                    // change. For example, BV "20" stepping from 2 to 3 sends 60.0.
                    bvChange.onBvchange(Double.parseDouble(bvTotal(position, itemCount)));
                }
            }
        });
        holder.layoutMinys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCount = Integer.parseInt(holder.txtQty.getText().toString());
                // Tapping minus at 1 does nothing and sends no BV update.
                if(itemCount>1){
                    itemCount--;
                    holder.txtQty.setText(String.valueOf(itemCount));
                    bvChange.onBvchange(Double.parseDouble(bvTotal(position, itemCount)));
                }
            }
        });


        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCount = Integer.parseInt(holder.txtQty.getText().toString());

                // addedItemIds is static, so a product id counts as already added even if it was
                // added from another screen or another adapter instance.
                if (StaticDatas.addedItemIds.contains(menuModel.get(position).getPid())) {
                    Toast.makeText(context, "Item is already in the cart", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Tax amount is the percentage times the cart price over 100. For example, tax
                    // "9" on cartprice "200" gives 18.0. cartPrices is read at the same position,
                    // so both lists must line up and cartPrices must be at least as long.
                    cgst = (Double.parseDouble(menuModel.get(position).getTax()) * Double.parseDouble(cartPrices.get(position).getCartprice()))/ 100;
                    sgst = (Double.parseDouble(menuModel.get(position).getStax()) * Double.parseDouble(cartPrices.get(position).getCartprice()))/ 100;
                    Log.e("Prinf", menuModel.get(position).getCp()+"::"+cartPrices.get(position).getCartprice());
                    StaticDatas.addedItemIds.add(menuModel.get(position).getPid());
                    // Price and shipping strings lose their first character before they are
                    // parsed, so each must be one leading character followed by a number.
                    // Otherwise parseFloat throws. The double tax values are narrowed to float by
                    // going through their string form.
                    StaticDatas.cartDetails.add(new CartItemsModels(menuModel.get(position).getPid(),
                            menuModel.get(position).getName(),
                            String.valueOf(itemCount),
                            menuModel.get(position).getCp().substring(1),
                            Float.parseFloat(menuModel.get(position).getCp().substring(1)),
                            Float.parseFloat(String.valueOf(cgst)),
                            Float.parseFloat(menuModel.get(position).getShipping().substring(1)),
                            StaticDatas.cartCount,
                            menuModel.get(position).getQty(),
                            Float.parseFloat(String.valueOf(sgst)),
                            Float.parseFloat(cartPrices.get(position).getCartprice())));
                   // The second cart list keeps the same figures as strings and is keyed by the
                   // CustomerID entry of the static profile map.
                   StaticDatas.cartDetailsNew.add(new CartItemModelNew(StaticDatas.userProfileData.get("CustomerID"),
                           menuModel.get(position).getPid(), menuModel.get(position).getColor(),String.valueOf(itemCount),
                           menuModel.get(position).getType(), menuModel.get(position).getCp().substring(1),
                           cartPrices.get(position).getCartprice(),String.valueOf(cgst),menuModel.get(position).getShipping().substring(1),
                           menuModel.get(position).getQty(), String.valueOf(sgst)));

                    Toast.makeText(context, "Added to Cart", Toast.LENGTH_SHORT).show();
                    // The count passed is always 1, however many units were chosen.
                    itemClickListener.itemClick(1);
                    // This passes this row's BV total, its BV times its quantity.
                    bvChange.onBvchange(Double.parseDouble(bvTotal(position, itemCount)));
                    // The listener receives the tax amounts for one unit's cart price. They are
                    // not multiplied by the chosen quantity.
                    taxchange.ontaxchange(cgst,sgst);
                    // finalbv holds this row's BV total, set by bvTotal just above.
                    StaticVariables.bvvalue = finalbv;
                    // Every row is rebound, and each rebind resets its quantity to 1.
                    notifyDataSetChanged();
                }
            }
        });



        // Tapping the row works out the taxes the same way the add button does, then passes
        // everything to ItemDescriptionActivity as string extras. Note that floatShipping keeps
        // its first character, while itemPrice and floatPrice drop it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cgst = (Double.parseDouble(menuModel.get(position).getTax()) * Double.parseDouble(cartPrices.get(position).getCartprice()))/ 100;
                sgst = (Double.parseDouble(menuModel.get(position).getStax()) * Double.parseDouble(cartPrices.get(position).getCartprice()))/ 100;
                Intent intent = new Intent(context, ItemDescriptionActivity.class);
                intent.putExtra("itemName", menuModel.get(position).getName());
                intent.putExtra("itemId", menuModel.get(position).getPid());
                intent.putExtra("itemImage", menuModel.get(position).getImage());
                intent.putExtra("itemPrice", menuModel.get(position).getCp().substring(1));
                intent.putExtra("itemColor", menuModel.get(position).getColor());
                intent.putExtra("itemSize", menuModel.get(position).getType());
                intent.putExtra("itemDescription", menuModel.get(position).getDesc());
                intent.putExtra("floatPrice", menuModel.get(position).getCp().substring(1));
                intent.putExtra("floatTax",String.valueOf(cgst));
                intent.putExtra("floatSTax", String.valueOf(sgst));
                intent.putExtra("floatShipping", menuModel.get(position).getShipping());
                intent.putExtra("BV", menuModel.get(position).getQty());
                intent.putExtra("cartprice", cartPrices.get(position).getCartprice());
                context.startActivity(intent);

            }
        });
    }

    /**
     * The total comes back as a string, and callers parse it again before passing it on. Writing
     * finalbv is a side effect the add button relies on.
     */
    private String bvTotal(int position, double v) {

        // Uses the BV of the row at position, the row clicked. For example, BV "20" with v = 3
        // gives "60.0".
        finalbv = String.valueOf( Double.parseDouble(menuModel.get(position).getQty())* v);
        return finalbv;
    }

    @Override
    public int getItemCount() {
        // The row count comes from menuModel alone, and cartPrices is not checked here.
        return menuModel.size();
    }

    /**
     * Uses the same formula as bvTotal, applied to the BV of the row last bound.
     */
    public void onBvchange(double bvChange) {
        // bvcount is only set in onBindViewHolder, so calling this before any row is bound throws
        // a NullPointerException from parseDouble.
        finalbv =String.valueOf(Double.parseDouble(bvcount)*bvChange);
    }
    /**
     * The host is told an item was added. Only the add button calls this.
     */
    public interface ItemClickListener{
        void itemClick(int count);
    }

    /**
     * The host receives a row's BV total each time its quantity changes or the row is added.
     */
    public interface BVChange{
        void onBvchange(double bvChange);
    }

    /**
     * The host receives the two tax amounts of the item just added.
     */
    public interface Taxchange{
        void ontaxchange(double cgst, double sgst);
    }

    /**
     * Child views are looked up once per inflated row and reused across rebinds.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutPlus, layoutMinys;
        TextView txtItem, txtQty, txtDesc, txtBV, txtType, txtMRP, txtCP;
        ImageView img, imgAdd, imgRemove;
        Button btnAdd;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutPlus = itemView.findViewById(R.id.layoutplus);
            layoutMinys = itemView.findViewById(R.id.layoutminus);
            txtItem = itemView.findViewById(R.id.txt_itemname);
            txtDesc = itemView.findViewById(R.id.itemdesc);
            txtType = itemView.findViewById(R.id.itemtype);
            txtQty = itemView.findViewById(R.id.txt_qty);
            txtMRP = itemView.findViewById(R.id.itemmrp);
            txtCP = itemView.findViewById(R.id.itemcp);
            img = itemView.findViewById(R.id.image);
            imgAdd= itemView.findViewById(R.id.img_addcart);
            imgRemove = itemView.findViewById(R.id.img_removecart);
            btnAdd = itemView.findViewById(R.id.btnadd);
            txtBV = itemView.findViewById(R.id.itembv);
        }
    }
}
