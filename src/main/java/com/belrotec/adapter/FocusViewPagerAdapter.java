/*
 * Pages a fixed list of prepared ImageViews in a ViewPager. Each page object is the ImageView
 * itself: it is added to the container on instantiate and removed on destroy, which is why
 * isViewFromObject compares by identity.
 */
package com.belrotec.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Focus页广播适配器,主要这里没有用autoscrollpager
 */
public class FocusViewPagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> top_image;

    public FocusViewPagerAdapter(ArrayList<ImageView> top_image) {
        this.top_image = top_image;
    }

    public int getCount() {
        return top_image.size();
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(top_image.get(position));
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(top_image.get(position));
        return top_image.get(position);
    }
}
