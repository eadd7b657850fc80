/*
 * Fills the navigation drawer from ClassLeftDrawer items. It inflates the row layout the caller
 * passes and sets each row's icon and title.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.shopping.laladirect.R;
import com.shopping.laladirect.model.ClassLeftDrawer;

import java.util.List;

/**
 * The drawer's rows: an icon and a title each.
 */
public class LeftNavAdapter extends ArrayAdapter<ClassLeftDrawer> {

    /**
     * The caller's row layout must contain img_navicon and txt_navtitle. Otherwise findViewById
     * returns null and getView throws.
     */
    private final int rowLayout;

    public LeftNavAdapter(Context context, int rowLayout, List<ClassLeftDrawer> items) {
        super(context, rowLayout, items);
        this.rowLayout = rowLayout;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Recycled rows are reused, and only their icon and title are reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        ClassLeftDrawer item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.img_navicon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.txt_navtitle)).setText(item.getTitle());
        return convertView;
    }
}
