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

import com.shopping.laladirect.MainActivity;
import com.shopping.laladirect.R;
import com.shopping.laladirect.model.MenuModel;

import java.util.ArrayList;

/**
 * Shopping menu tiles; the "Groceries" tile opens MainActivity's grocery page (page 4), the
 * others do nothing.
 */
public class ShoppingMenuAdapter extends RecyclerView.Adapter<ShoppingMenuAdapter.MenuViewHolder> {

    private Context context;
    private ArrayList<MenuModel> menuModel;

    public ShoppingMenuAdapter(Context context, ArrayList<MenuModel> menuModel) {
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
        holder.imgMenu.setImageResource(menuModel.get(position).getIntImg());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuModel.get(position).getName().equals("Groceries")) {
                    context.startActivity(new Intent(context, MainActivity.class)
                            .putExtra("page", "4").putExtra("from", "static"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuModel.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView txtMenu;
        ImageView imgMenu;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            imgMenu = (ImageView) itemView.findViewById(R.id.imgItem);
            txtMenu = (TextView) itemView.findViewById(R.id.txtMenuName);
        }
    }
}
