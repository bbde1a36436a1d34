package com.belrotec.adapter;

import android.view.View;

import java.util.List;

/**
 * Pager adapter over the recommended-product page views.
 */
public class ProductItemAdapter extends ViewPagerAdapter<View> {

    public ProductItemAdapter(List<View> views) {
        super(views);
    }
}
