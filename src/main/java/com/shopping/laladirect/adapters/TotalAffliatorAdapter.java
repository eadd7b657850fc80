/*
 * Shows one recycler_total_affliator row per string of the total_affliators array resource. The
 * array is loaded once in the constructor, so the adapter keeps the strings resolved for the
 * configuration it was created under. An empty array gives no rows.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;

/**
 * Lists the affiliators; its screen passes no data, so the rows come from the string-array
 * resource total_affliators.
 */
public class TotalAffliatorAdapter extends RecyclerView.Adapter<TotalAffliatorAdapter.DataObjectHolder> {
    Context context;
    String[] mData;

    public TotalAffliatorAdapter(Context ctx) {
        this.context = ctx;
        // ctx must be non-null. The strings are resolved through its resources at this moment, and
        // later configuration changes need a new adapter.
        this.mData = ctx.getResources().getStringArray(R.array.total_affliators);
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_total_affliator, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        // The string at the row's position is shown unchanged.
        holder.txtName.setText(mData[position]);
    }

    @Override
    public int getItemCount() {
        return mData.length;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtName;

        public DataObjectHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
        }
    }
}
