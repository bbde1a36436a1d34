/*
 * Supplies fragment pages and tab titles to a ViewPager from two parallel collections: the
 * fragment list and the title array.
 */
package com.belrotec.activity.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class LiveListAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private Context mContext;
    private String[] mPageTitles;

    public LiveListAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] tieles) {
        super(fm);
        mContext = context;
        this.fragments = fragments;
        mPageTitles = tieles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so the fragment list needs at least as many
        // entries as there are titles. Otherwise getItem throws IndexOutOfBoundsException for the
        // extra positions.
        return mPageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPageTitles[position];
    }
}
