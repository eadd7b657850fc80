/*
 * Builds ViewPager walkthrough pages from three collections indexed by position: the image id, the
 * heading and the body text. Each page is inflated from item_slider6, filled, added to the
 * container and returned. The returned view is the page object that isViewFromObject and
 * destroyItem work with.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.shopping.laladirect.R;

import java.util.ArrayList;

/**
 * Walkthrough slides: one page per image, with its heading (mainContent) and text (content) below.
 */
public class Slider6Adapter extends PagerAdapter {
    private Context context;
    private int[] images;
    private ArrayList<String> mainContent;
    private ArrayList<String> content;

    /**
     * images sets the page count, so mainContent and content need at least images.length entries.
     * A shorter list throws IndexOutOfBoundsException when that page is built.
     */
    public Slider6Adapter(Context context, int[] images, ArrayList<String> mainContent, ArrayList<String> content) {
        this.context = context;
        this.images = images;
        this.mainContent = mainContent;
        this.content = content;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot false keeps the container's layout params without attaching the page; the
        // addView call below is what puts it on screen.
        View page = LayoutInflater.from(context).inflate(R.layout.item_slider6, container, false);
        ImageView imgSlide = page.findViewById(R.id.img_slide);
        TextView txtMainContent = page.findViewById(R.id.txt_main_content);
        TextView txtContent = page.findViewById(R.id.txt_content);
        imgSlide.setImageResource(images[position]);
        txtMainContent.setText(mainContent.get(position));
        txtContent.setText(content.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
