/*
 * Shows menu entries, binding each MenuModel to a label and to an image taken from a drawable
 * resource id.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.model.MenuModel;

import java.util.ArrayList;

public class BookingMenuAdapter extends RecyclerView.Adapter<BookingMenuAdapter.MenuViewHolder> {

    private Context context;
    /**
     * Held by reference, and its size sets the row count.
     */
    private ArrayList<MenuModel> menuModel;

    public BookingMenuAdapter(Context context, ArrayList<MenuModel> menuModel) {
        this.context = context;
        this.menuModel = menuModel;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclermenuitems, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {

        holder.txtMenu.setText(menuModel.get(position).getName());
        // getIntImg must return a valid drawable resource id, because setImageResource loads it
        // directly from the app's resources.
        holder.imgMenu.setImageResource(menuModel.get(position).getIntImg());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public int getItemCount() {
        return menuModel.size();
    }

    /**
     * Finds the image and label views once per inflated row, so each bind only sets their content.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder{

        TextView txtMenu;
        ImageView imgMenu;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            imgMenu = (ImageView) itemView.findViewById(R.id.imgItem);
            txtMenu = (TextView)itemView.findViewById(R.id.txtMenuName);

        }
    }
}
