/*
 * Pages a list of prepared views. Each view is its own page key, so isViewFromObject compares by
 * identity. Pages stay in the list after destroyItem, so the same view is added back when the
 * pager needs it again.
 */
package com.belrotec.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of page views, each page being its own key object.
 */
public class ViewPagerAdapter<T extends View> extends PagerAdapter {

    protected List<T> mViews;

    public ViewPagerAdapter() {
        this(new ArrayList<T>());
    }

    public ViewPagerAdapter(List<T> views) {
        mViews = views;
    }

    public void add(T view) {
        // Adds a page at the end and tells the pager to count again.
        mViews.add(view);
        notifyDataSetChanged();
    }

    public T get(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T view = mViews.get(position);
        // Adding a view that already has a parent throws IllegalStateException, so a view still
        // attached is returned as it is.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in mViews for reuse.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
