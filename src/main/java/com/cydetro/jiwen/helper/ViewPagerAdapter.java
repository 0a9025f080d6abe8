/*
 * Shows a fixed list of prebuilt ImageViews in a ViewPager. Each page's key object is the
 * ImageView itself. Pages are added to and removed from the container by position, and a page is
 * matched to its key by identity.
 */
package com.cydetro.jiwen.helper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<ImageView> imageViews;

    /**
     * The list is kept by reference, so the page count and the views come from whatever the list
     * holds at the time of each call.
     */
    public ViewPagerAdapter(ArrayList<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imageViews.get(position));
        // Returning the view as the key is what lets isViewFromObject compare with ==.
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
