/*
 * Adds nothing to Slider2Adapter; it passes its context and drawable ids straight to the
 * superclass constructor.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;

/**
 * The home's second banner pager: the same pages as Slider2Adapter, over its own drawables.
 */
public class Slider3Adapter extends Slider2Adapter {

    public Slider3Adapter(Context context, int[] images) {
        super(context, images);
    }
}
