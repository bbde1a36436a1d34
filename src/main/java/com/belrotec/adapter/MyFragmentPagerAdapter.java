/*
 * Shared base of the fragment pagers; it keeps the fragment list in a protected field that
 * subclasses may replace.
 */
package com.belrotec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager adapter: page i shows fragment i of the list.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    protected List<Fragment> mFragments;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        this(fm, new ArrayList<Fragment>());
    }

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position whose fragment the FragmentManager
        // does not already hold.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
