/*
 * Shows category items as rows with a name and a remotely loaded picture, and opens the item
 * description screen with the item's details when a row is tapped. Glide loads each image from the
 * shared host URL plus the stored path. The request is keyed to a profile timestamp, so the cached
 * image is fetched again when that timestamp changes. Image loading errors are caught and logged
 * so the rest of the row still binds.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.StaticData.StaticDatasN;
import com.shopping.laladirect.activity.ItemDescriptionActivity;
import com.shopping.laladirect.model.CategoryItemModels;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MenuViewHolder> {
    private static final String TAG = "CategoryAdapter";
    private Context context;
    private ArrayList<CategoryItemModels> menuModel;
    String catid;

    public CategoryAdapter(Context context, ArrayList<CategoryItemModels> menuModel,String catid) {
        this.context = context;
        this.menuModel = menuModel;
        this.catid = catid;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_categories, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
            // Logs at error level on every bind.
            Log.e("TAG", "IF");
            holder.txtMenu.setText(menuModel.get(position).getItemName());
        // Any exception while building the Glide request, such as a null image path or one shorter
        // than three characters, is logged. The image view is then left as it was, while the name
        // and click handler are still set.
        try {
            // image path is stored with a three-character prefix that is dropped before joining with the host
            Glide.with(context)
                    .load(StaticDatasN.hostURL + menuModel.get(position).getItemImage().substring(3))
                    .signature(new ObjectKey(StaticDatas.userProfileData.get("DateModified")))
                    .placeholder(R.drawable.noimage)
                    .into(holder.imgMenu);
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: ", e);
        }

        // Passes the item's fields as extras. The image goes with its stored path unchanged,
        // prefix included. The price, tax and shipping extras come from getMrpprice1, getItemTax
        // and getShipcharges1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ItemDescriptionActivity.class);
                intent.putExtra("itemName",menuModel.get(position).getItemName());
                intent.putExtra("itemId",menuModel.get(position).getItemId());
                intent.putExtra("itemImage",menuModel.get(position).getItemImage());
                intent.putExtra("itemPrice",menuModel.get(position).getItemPrice());
                intent.putExtra("itemColor",menuModel.get(position).getItemColor());
                intent.putExtra("itemSize",menuModel.get(position).getItemSize());
                intent.putExtra("itemDescription",menuModel.get(position).getItemDescription());
                intent.putExtra("floatPrice",menuModel.get(position).getMrpprice1());
                intent.putExtra("floatTax",menuModel.get(position).getItemTax());
                intent.putExtra("floatShipping",menuModel.get(position).getShipcharges1());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return menuModel.size();
    }

    /**
     * Holds the image and name views found once per inflated row.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView txtMenu;
        ImageView imgMenu;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            imgMenu = (ImageView) itemView.findViewById(R.id.imgItem);
            txtMenu = (TextView) itemView.findViewById(R.id.itemName);

        }
    }
}
