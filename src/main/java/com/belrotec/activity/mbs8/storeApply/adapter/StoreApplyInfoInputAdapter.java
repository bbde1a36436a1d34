/*
 * Serves the store application's input steps as view-pager pages, one fragment a page in the
 * list's order. The fragments are made by the caller, and the context is not kept.
 */
package com.belrotec.activity.mbs8.storeApply.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the store application's input steps (basic, business and brand information).
 */
public class StoreApplyInfoInputAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public StoreApplyInfoInputAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions index the caller's list directly, so the page order is the list order.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /** A change builds the pages' views again, so the later steps show what the first one chose. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
