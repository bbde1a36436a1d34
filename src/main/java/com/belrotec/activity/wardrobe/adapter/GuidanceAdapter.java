/*
 * Pages through a fixed array of ImageViews for a ViewPager. Each image is added to the container
 * when its page is created and removed when that page is destroyed.
 */
package com.belrotec.activity.wardrobe.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class GuidanceAdapter extends PagerAdapter{
    private ImageView[] mViews;
    public GuidanceAdapter(ImageView[] views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews[position]);
        return mViews[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough here.
        return view == object;
    }
}
