package com.belrotec.ui.newproduct;

import android.view.View;

import com.belrotec.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * Pager adapter over the tab page views.
 */
public class MyViewAdapter extends ViewPagerAdapter<View> {

    public MyViewAdapter(List<View> views) {
        super(views);
    }
}
