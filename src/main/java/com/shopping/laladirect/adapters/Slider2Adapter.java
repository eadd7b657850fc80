/*
 * Supplies ViewPager pages from an int array of drawable ids, one ImageView per page, built in
 * code with no layout file. Each page object is the view itself. That is why isViewFromObject
 * compares by identity and why destroyItem can cast the object back to View to remove it.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Banner pager: one page per drawable resource id, each shown as a full-size image.
 */
public class Slider2Adapter extends PagerAdapter {

    private Context context;
    private int[] images;

    public Slider2Adapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the page's size and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
