/*
 * Pages the custom-order list tabs through MyFragmentPagerAdapter, with the fragment list fixed
 * when the adapter is built.
 */
package com.belrotec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager adapter of the custom-order list tabs (one fragment per tab).
 */
public class MakeOrderListFragmentAdapter extends MyFragmentPagerAdapter {

    /**
     * The given list becomes the backing list, so its order is the tab order.
     */
    public MakeOrderListFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
