/*
 * Pager adapter that starts with no pages and gets its fragment list later.
 */
package com.belrotec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Fragment pager adapter whose fragments are set later with setData.
 */
public class MyFragmentAdapter extends MyFragmentPagerAdapter {

    public MyFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments) {
        // Swaps in the list, then tells the pager to read getCount again.
        mFragments = fragments;
        notifyDataSetChanged();
    }
}
