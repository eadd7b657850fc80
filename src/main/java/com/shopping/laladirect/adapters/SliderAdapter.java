/*
 * Supplies ViewPager banner pages from a list of relative image paths. Each page is inflated from
 * item_banner_slide, and Glide fills its ImageView from the remote address. The page view is
 * returned as the page object, so identity comparison and removal by cast work as in the other
 * pagers.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatasN;

import java.util.ArrayList;

/**
 * Banner pages: one image per path ("../Banners/b1.jpg"); the first three characters are dropped
 * and the rest appended to the web service address.
 */
public class SliderAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> images;

    public SliderAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The list size sets the page count; an empty list gives no pages.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_slide, container, false);
        ImageView imageView = view.findViewById(R.id.imgBanner);
        try {
            // substring(3) drops "../", so "../Banners/b1.jpg" becomes hostURL + "Banners/b1.jpg".
            // A path shorter than three characters throws StringIndexOutOfBoundsException, which
            // the catch only logs, and the page is still added with no image request.
            // DiskCacheStrategy.ALL keeps both the downloaded and the decoded copies on disk, and
            // noimage shows while loading.
            Glide.with(context)
                    .load(StaticDatasN.hostURL + images.get(position).substring(3))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.noimage)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
