package com.shopping.laladirect.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.model.Ranktreemodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a member's name, rank name and photo for each Ranktreemodel row.
 */
public class RanktreeListAdapter extends RecyclerView.Adapter<RanktreeListAdapter.DirectView> {
    List<Ranktreemodel> mData = new ArrayList<>();
    private Context context;

    public RanktreeListAdapter(Context context, List<Ranktreemodel> mData) {
        this.context = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public DirectView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DirectView(LayoutInflater.from(context).inflate(R.layout.item_ranktree, parent, false));
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(final DirectView holder, final int position) {
        holder.txtName.setText(mData.get(position).getName());
        holder.txtTitle.setText(mData.get(position).getRankName());

        try {
            // The photo path loses its first three characters before hostURL is prepended. The
            // cache signature is the logged-in profile's DateModified, the same for every row, so
            // all cached photos reload only when that value changes. A null or short path throws,
            // and the catch shows the placeholder, so a recycled row drops the previous photo.
            Glide.with(context)
                    .load(StaticDatas.hostURL + mData.get(position).getPhoto().substring(3))
                    .signature(new ObjectKey(StaticDatas.userProfileData.get("DateModified")))
                    .placeholder(R.drawable.blankprofile)
                    .into(holder.imgName);
        } catch (Exception e) {
            e.printStackTrace();
            holder.imgName.setImageResource(R.drawable.blankprofile);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class DirectView extends RecyclerView.ViewHolder {
        TextView txtName, txtTitle;
        RoundedImageView imgName;

        public DirectView(View itemV) {
            super(itemV);
            txtName = itemV.findViewById(R.id.txtName);
            txtTitle = itemV.findViewById(R.id.txtTitele);
            imgName = itemV.findViewById(R.id.image);
        }
    }
}
