/*
 * Pages the parcel trace views with ViewPagerAdapter's shared add-once, remove-on-destroy
 * behaviour.
 */
package com.belrotec.adapter;

import android.view.View;

import java.util.List;

/**
 * Pager adapter over the given page views (one page per parcel trace).
 */
public class MyPagerAdapter extends ViewPagerAdapter<View> {

    public MyPagerAdapter(List<View> views) {
        super(views);
    }
}
