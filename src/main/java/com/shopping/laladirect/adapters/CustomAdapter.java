/*
 * Supplies spinner rows built from two arrays that share one index, and reuses recycled row views.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shopping.laladirect.R;

/**
 * Spinner adapter that shows an icon beside a name. icons and names run in parallel: row i shows
 * icons[i] and names[i].
 */
public class CustomAdapter extends BaseAdapter {

    private Context context;
    private int[] icons;
    private String[] names;
    private LayoutInflater inflater;

    public CustomAdapter(Context context, int[] icons, String[] names) {
        this.context = context;
        this.icons = icons;
        this.names = names;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count comes from names. icons must have at least as many entries, or binding the
        // last rows throws ArrayIndexOutOfBoundsException.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // The selected item is the name string. The item id is just its position.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its icon and text are reset, so a view is not inflated
        // for every row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner_icon, parent, false);
        }
        ImageView imgIcon = convertView.findViewById(R.id.img_icon);
        TextView txtName = convertView.findViewById(R.id.txt_name);
        imgIcon.setImageResource(icons[position]);
        txtName.setText(names[position]);
        return convertView;
    }
}
