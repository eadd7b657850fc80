/*
 * Shows one row per CommomModel with its name and a fixed BV-match label chosen only by row
 * position. Tapping a row opens RankTreeActivity with that row's id in the "from" extra.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.activity.RankTreeActivity;
import com.shopping.laladirect.model.CommomModel;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.DirectView> {
    /**
     * The empty list is replaced by the constructor's list, which is kept by reference.
     */
    List<CommomModel> mData = new ArrayList<>();
    private Context context;

    public RankListAdapter(Context context, List<CommomModel> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public DirectView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DirectView(LayoutInflater.from(context).inflate(R.layout.item_ranklist, parent, false));
    }

    @Override
    public void onBindViewHolder(final DirectView holder, final int position) {
        holder.txtTitle.setText(mData.get(position).getName());

        // The listener reads the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RankTreeActivity.class);
                intent.putExtra("from", mData.get(position).getId());
                context.startActivity(intent);
            }
        });

        // Only positions 0 to 11 get a label, and each one sets a fixed amount: position 3 shows
        // "25000 BV Match". Rows from position 12 on have no label set here.
        if (position == 0) {
            holder.txtBV.setText("2500 BV Match");
        } else if (position == 1) {
            holder.txtBV.setText("5000 BV Match");
        } else if (position == 2) {
            holder.txtBV.setText("10000 BV Match");
        } else if (position == 3) {
            holder.txtBV.setText("25000 BV Match");
        } else if (position == 4) {
            holder.txtBV.setText("50000 BV Match");
        } else if (position == 5) {
            holder.txtBV.setText("100000 BV Match");
        } else if (position == 6) {
            holder.txtBV.setText("250000 BV Match");
        } else if (position == 7) {
            holder.txtBV.setText("500000 BV Match");
        } else if (position == 8) {
            holder.txtBV.setText("1000000 BV Match");
        } else if (position == 9) {
            holder.txtBV.setText("2500000 BV Match");
        } else if (position == 10) {
            holder.txtBV.setText("5000000 BV Match");
        } else if (position == 11) {
            holder.txtBV.setText("10000000 BV Match");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The layout must contain txtTitle and txtBV, because binding writes to both.
     */
    public class DirectView extends RecyclerView.ViewHolder {
        TextView txtTitle, txtBV;

        public DirectView(View itemV) {
            super(itemV);
            txtTitle = itemV.findViewById(R.id.txtTitle);
            txtBV = itemV.findViewById(R.id.txtBV);
        }
    }
}
