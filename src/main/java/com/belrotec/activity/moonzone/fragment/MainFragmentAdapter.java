/*
 * Serves a list of fragments as view-pager pages. setData replaces the list and tells the pager to
 * refresh.
 */
package com.belrotec.activity.moonzone.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a view pager, one fragment a page, in the order of setData.
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so the pager shows no pages before setData.
     */
    private List<Fragment> mData = new ArrayList<>();

    public MainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> data) {
        // The caller's list is kept by reference, not copied.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }
}
