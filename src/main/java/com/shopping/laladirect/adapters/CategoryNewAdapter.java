/*
 * Shows each category as a row with its name and an image loaded by Glide, and opens
 * SubCategoryNewActivity for the tapped row. The image URL is StaticDatasN.hostURL followed by the
 * model's image path with its first three characters removed. The adapter keeps the caller's list
 * without copying it, so the caller must notify the adapter after changing that list.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatasN;
import com.shopping.laladirect.activity.SubCategoryNewActivity;
import com.shopping.laladirect.model.CategoryNewModel;

import java.util.List;

public class CategoryNewAdapter extends RecyclerView.Adapter<CategoryNewAdapter.MenuViewHolder> {
    private static final String TAG = "CategoryAdapter";
    private Context context;
    private List<CategoryNewModel> menuModel;

    public CategoryNewAdapter(Context context, List<CategoryNewModel> menuModel) {
        this.context = context;
        this.menuModel = menuModel;
    }


    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while the RecyclerView itself attaches the view.
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_categoriesnew, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        holder.txtMenu.setText(menuModel.get(position).getName());

        //Loading image from Glide library
        try {
            // substring(3) throws on a path shorter than three characters, and a null path throws
            // too; both cases fall into the catch below.
            Glide.with(context)
                    .load(StaticDatasN.hostURL + menuModel.get(position).getImage().substring(3))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.noimage)
                    .into(holder.imgMenu);
        }catch (Exception e){
            Log.e(TAG, "onBindViewHolder: ",e );
            // Clearing first cancels any Glide request still pending on this recycled ImageView,
            // so it cannot later overwrite the placeholder set next.
            Glide.with(context).clear(holder.imgMenu);
            holder.imgMenu.setImageResource(R.drawable.noimage);
        }


        //Adding click event to single row of menu item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent intent = new Intent(context, SubCategoryNewActivity.class);
                    // The id and name extras are read from the row at the position bound here.
                    intent.putExtra("id", menuModel.get(position).getId());
                    intent.putExtra("name", menuModel.get(position).getName());
                    // Starting an activity from a Context that is not an Activity throws without
                    // NEW_TASK, so the flag lets any context work.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuModel.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView imgMenu;
        TextView txtMenu;


        public MenuViewHolder(View itemView) {
            super(itemView);
            imgMenu = (ImageView) itemView.findViewById(R.id.imgItem);
            txtMenu = (TextView) itemView.findViewById(R.id.itemName);
        }
    }
    String catid;


}
