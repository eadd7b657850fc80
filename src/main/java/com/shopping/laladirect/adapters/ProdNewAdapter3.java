/*
 * Binds each product to a row showing its name, description, struck-through MRP, selling price, a
 * size spinner, a quantity stepper and an Add button. Size options come from the shared
 * SizePrizeArrayList map, keyed by product id. Each option string is split at "@" into a size and
 * a "-" separated price part: piece 0 is the selling price, piece 1 the MRP, and piece 2 is what
 * Add pushes into StaticDatas.myarray. Choosing a size rewrites the row's prices, stores them in
 * finalprice and finalsize, and recomputes StaticDatas.lacash. Add puts the product into the
 * static cart lists once per product id and tells the listener. Tapping the image opens
 * ItemDescriptionActivity with the row's chosen size and price.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.StaticData.StaticDatasN;
import com.shopping.laladirect.activity.ItemDescriptionActivity;
import com.shopping.laladirect.model.CartItemModelNew;
import com.shopping.laladirect.model.CartItemsModels;
import com.shopping.laladirect.model.PnewModel;
import com.shopping.laladirect.utils.ExtractfromSquareBracket;
import com.shopping.laladirect.utils.SizePrizeArrayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdNewAdapter3 extends RecyclerView.Adapter<ProdNewAdapter3.MenuViewHolder> {
    private Context context;
    private List<PnewModel> list;
    /**
     * Called with 1 after every successful add, whatever quantity was chosen.
     */
    ItemClickListener itemClickListener;
    /**
     * One counter for the whole adapter, not one per row, so each tap first takes the count its row
     * shows. The plus and minus handlers keep it between 1 and the tapped product's qty.
     */
    private int itemCount = 1;
    String tmpSizeString;
    /**
     * Set on each bind, to "0" for an out-of-stock row and "1" otherwise, and read straight after
     * in the same bind to decide whether the stepper gets listeners.
     */
    String status;
    String tmpData;
    String catid;

    Map<String, ArrayList<String>> Sizeddl = new HashMap<String, ArrayList<String>>();
    private static final String TAG = "ProdNewAdapter3";

    /**
     * Keeps references to the caller's list and map, so later changes to them show after a notify.
     */
    public ProdNewAdapter3(Context context, List<PnewModel> list, ItemClickListener itemClickListener, String tmpSizeString, Map<String, ArrayList<String>> otherSize) {

        this.context = context;
        this.list = list;
        this.itemClickListener = itemClickListener;
        this.tmpSizeString = tmpSizeString;
        this.Sizeddl = otherSize;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pnew, parent, false));
    }

    /**
     * Each spinner selection stores its row's chosen price and size under the row's position, so
     * the latest choice of each row is read back by position.
     */
    public HashMap<Integer, String> finalprice = new HashMap<>();
    public HashMap<Integer, String> finalsize = new HashMap<>();

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, final int position) {
        holder.txtItem.setText(list.get(position).getName());
        holder.txtDesc.setText(list.get(position).getDesc());
        holder.txtMRP.setText(list.get(position).getMrp());
        // OR-ing the flag keeps the view's other paint flags.
        holder.txtMRP.setPaintFlags(holder.txtMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.txtCP.setText(list.get(position).getCp());

        ArrayList<String> sizePrizeList;
        List<String> sizeKeys = new ArrayList<>();
        List<String> priceValues = new ArrayList<>();
        // Returns null when the product id has no entry, which leaves the spinner with nothing to
        // select.
        sizePrizeList = SizePrizeArrayList.sizePrizeArrayList.get(list.get(position).getPid());
        /* Size Ddl*/
        String pid = list.get(position).getPid();

        Log.e(TAG, "onBindViewHolder: SizeDDL" + SizePrizeArrayList.sizePrizeArrayList.get(pid));
        // Populate sizeKeys and priceValues
        if (sizePrizeList != null) {
            for (String sizePrize : sizePrizeList) {
                // The text from parseData is split at "@": the part before it is the size label
                // shown in the spinner. An entry without "@" throws on index 1.
                sizeKeys.add(ExtractfromSquareBracket.parseData(sizePrize).split("@")[0]);
                priceValues.add(ExtractfromSquareBracket.parseData(sizePrize).split("@")[1]);
                Log.d(TAG, "onBindViewHolder: ExtractfromSquareBracket: " + ExtractfromSquareBracket.parseData(sizePrize));
            }
        }

        // The type text is hidden on every row, and the size spinner is shown in its place.
        holder.txtType.setVisibility(View.GONE);

        // Set the spinner to visible and populate it
        holder.layoutSpinner.setVisibility(View.VISIBLE);
        // The spinner is backed by sizeKeys in list order, so a spinner position is also an index
        // into the raw size list, which the listener relies on.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_dropdown_siva2, sizeKeys);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown1);
        holder.spinner.setAdapter(spinnerArrayAdapter);

        // Set listener for spinner selection
        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Spinner calls this for its initial selection once the adapter is set, so a row with
            // options records its first option's prices without a tap.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int selectedPosition, long id) {
                // tmpData is a single field, so it holds the price part of the most recent
                // selection from any row (Add reads its own row's). For "M@450-600-450" it
                // becomes "450-600-450".
                tmpData = SizePrizeArrayList.sizePrizeArrayList.get(list.get(position).getPid()).get(selectedPosition).split("@")[1];
                // With "450-600-450", MRP shows "₹600" and CP shows "₹450".
                holder.txtMRP.setText("₹" + tmpData.split("-")[1]); // MRP
                holder.txtCP.setText("₹" + tmpData.split("-")[0]); // CP

                // Collect final prices and sizes
                finalprice.put(position, tmpData.split("-")[0]);
                // Stores the part before "@", for example "M".
                finalsize.put(position, SizePrizeArrayList.sizePrizeArrayList.get(list.get(position).getPid()).get(selectedPosition).split("@")[0]);

                // Reads piece 2, so a price part with fewer than three pieces throws here, after
                // both maps were updated but before the total is recomputed.
                Log.e("FP", finalprice + "::" + finalsize + "::" + tmpData.split("-")[2]);
                // Only Add changes myarray, so a size change alone leaves the total unchanged.
                sumProducts(); // Update the total price
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*  Image   */
        try {
            // The image path loses its first three characters before StaticDatasN.hostURL is
            // prepended. If the path is null or too short, the exception is printed and the view
            // keeps whatever image it showed before.
            Glide.with(context).load(StaticDatasN.hostURL + list.get(position).getImage().substring(3)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.noimage).into(holder.img);
        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count added to the cart is whatever the quantity text shows at the moment of
                // the tap.
                itemCount = Integer.parseInt(holder.txtQty.getText().toString());
                // This row's own chosen option, not the last one picked in any row.
                String option = SizePrizeArrayList.sizePrizeArrayList.get(list.get(position).getPid()).get(holder.spinner.getSelectedItemPosition()), tmpData = option.split("@")[1];

                Log.e("FF", finalprice.get(position) + "::" + finalsize.get(position));

                // Duplicates are checked by product id only, so a second size of a product that is
                // already in the cart is refused.
                if (StaticDatas.addedItemIds.contains(list.get(position).getPid())) {
                    Toast.makeText(context, "Item is already in the cart", Toast.LENGTH_SHORT).show();
                } else {
                    // Item with the same ID is not in the ArrayList, so you can add it
                    StaticDatas.myarray.add(tmpData.split("-")[2]);
                    Log.e("MyArray3", "" + StaticDatas.myarray);
                    // Recording the id makes later taps on this product show the "already in the
                    // cart" toast.
                    StaticDatas.addedItemIds.add(list.get(position).getPid());
                    // The cart screen lists and totals cartDetails and cartDetailsNew.
                    float price = Float.parseFloat(tmpData.split("-")[0]);
                    // Both taxes are percentages of the unit price and are not multiplied by the
                    // quantity. For example, tax "18" on price 450 gives cgst 81.0.
                    double cgst = Double.parseDouble(list.get(position).getTax()) * price / 100, sgst = Double.parseDouble(list.get(position).getStax()) * price / 100;
                    // Shipping drops its first character before it is parsed, and the unit price
                    // fills two slots.
                    StaticDatas.cartDetails.add(new CartItemsModels(list.get(position).getPid(), list.get(position).getName(), String.valueOf(itemCount), tmpData.split("-")[0], price, (float) cgst, Float.parseFloat(list.get(position).getShipping().substring(1)), StaticDatas.cartCount, "0", (float) sgst, price));
                    // The customer id comes from the logged-in profile map.
                    StaticDatas.cartDetailsNew.add(new CartItemModelNew(StaticDatas.userProfileData.get("CustomerID"), list.get(position).getPid(), list.get(position).getColor(), String.valueOf(itemCount),
                            option.split("@")[0], tmpData.split("-")[0], tmpData.split("-")[0], String.valueOf(cgst), list.get(position).getShipping().substring(1), "0", String.valueOf(sgst)));
                    Toast.makeText(context, "Added to Cart", Toast.LENGTH_SHORT).show();
                    itemClickListener.itemClick(1);
                    // Rebinds every row, which resets each quantity text to "1", or to "0" for an
                    // out-of-stock row.
                    notifyDataSetChanged();
                }

            }
        });

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The price is sent twice, under itemPrice and floatPrice. Both are this row's
                // chosen price.
                Intent intent = new Intent(context, ItemDescriptionActivity.class);
                intent.putExtra("itemName", list.get(position).getName());
                intent.putExtra("itemId", list.get(position).getPid());
                intent.putExtra("itemImage", list.get(position).getImage());
                // This is null if no selection was ever recorded for this row, for example when it
                // has no size options.
                intent.putExtra("itemPrice", finalprice.get(position));
                intent.putExtra("itemColor", list.get(position).getColor());
                intent.putExtra("itemSize", finalsize.get(position));
                intent.putExtra("itemDescription", list.get(position).getDesc());
                intent.putExtra("floatPrice", finalprice.get(position));
                intent.putExtra("floatTax", list.get(position).getTax());
                intent.putExtra("floatShipping", list.get(position).getShipping());
                context.startActivity(intent);
            }
        });

        // Only the exact text "0", ignoring case, counts as out of stock. Any other value, even
        // "00", is treated as in stock.
        if (list.get(position).getQty().equalsIgnoreCase("0")) {
            holder.layoutOutofStock.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.GONE);
            status = "0";
            holder.btnAdd.setBackgroundResource(R.drawable.btn_bg_gray3_curve);
            holder.txtQty.setText("0");
        } else {
            holder.layoutOutofStock.setVisibility(View.GONE);
            holder.img.setVisibility(View.VISIBLE);
            status="1";
            holder.txtQty.setText("1");
            holder.btnAdd.setBackgroundResource(R.drawable.btn_bg_cp3_curve);
        }

        // Setting a click listener makes the layout clickable again, which undoes
        // setClickable(false) left by an earlier out-of-stock bind of a recycled row.
        if (status.equals("1")) {
            holder.btnAdd.setEnabled(true);
            holder.layoutPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The upper limit is the product's stock. With qty "3", taps go 1, 2, 3 and
                    // then stop.
                    int quantity = Integer.parseInt(list.get(position).getQty());
                    itemCount = Integer.parseInt(holder.txtQty.getText().toString());
                    if (itemCount < quantity) {
                        itemCount = itemCount + 1;
                        holder.txtQty.setText(String.valueOf(itemCount));
                    }
                }
            });

            holder.layoutMinys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemCount = Integer.parseInt(holder.txtQty.getText().toString());
                    // The lower limit is 1, so the minus button never reaches zero.
                    if (itemCount > 1) {
                        itemCount = itemCount - 1;
                        holder.txtQty.setText(String.valueOf(itemCount));
                    }
                }
            });
        } else {
            holder.btnAdd.setEnabled(false);
            holder.layoutPlus.setClickable(false);
            holder.layoutMinys.setClickable(false);
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once, when the row is inflated.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView txtItem, txtDesc, txtType, txtQty, txtMRP, txtCP;
        ImageView img, imgAdd, imgRemove, imgplus, imgminus;
        LinearLayout layoutPlus, layoutMinys, layoutOutofStock, layoutSpinner;
        Button btnAdd;
        Spinner spinner;

        public MenuViewHolder(View itemV) {
            super(itemV);
            layoutPlus = itemV.findViewById(R.id.layoutplus);
            layoutMinys = itemV.findViewById(R.id.layoutminus);
            layoutSpinner = itemV.findViewById(R.id.spinnerlayout);
            txtItem = itemV.findViewById(R.id.txt_itemname);
            txtDesc = itemV.findViewById(R.id.itemdesc);
            txtType = itemV.findViewById(R.id.itemtype);
            txtQty = itemV.findViewById(R.id.txt_qty);
            txtMRP = itemV.findViewById(R.id.itemmrp);
            txtCP = itemV.findViewById(R.id.itemcp);
            img = itemV.findViewById(R.id.image);
            imgAdd = itemV.findViewById(R.id.img_addcart);
            imgRemove = itemV.findViewById(R.id.img_removecart);
            btnAdd = itemV.findViewById(R.id.btnadd);
            spinner= itemV.findViewById(R.id.spinner);
            imgplus= itemV.findViewById(R.id.imgplus);
            imgminus= itemV.findViewById(R.id.imgminus);
            layoutOutofStock = itemV.findViewById(R.id.layoutoutofstock);
        }
    }

    /**
     * Resets StaticDatas.lacash and adds every myarray entry parsed as a double, so ["450","300"]
     * gives 750.0. The result is stored in the shared static field and also returned. A
     * non-numeric entry throws and leaves a partial sum.
     */
    public double sumProducts() {
        StaticDatas.lacash=0.0;
        for (int i = 0; i < StaticDatas.myarray.size(); i++) {

            StaticDatas.lacash += Double.parseDouble(StaticDatas.myarray.get(i));
            Log.e("Myarray1",StaticDatas.myarray.get(i));
        }
        Log.e("Myarray2",String.valueOf(StaticDatas.lacash));
        return (StaticDatas.lacash);
    }

    /**
     * Implemented by the screen that hosts this adapter.
     */
    public interface ItemClickListener {
        void itemClick(int count);
    }
}
