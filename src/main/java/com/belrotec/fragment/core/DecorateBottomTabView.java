/*
 * Inflates the home page bottom tab layout as a custom view without looking up or configuring any
 * of its children, so the layout appears exactly as its resource defines it.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;

public class DecorateBottomTabView extends AbstractCustomView {
    public DecorateBottomTabView(Context mContext, ViewGroup parentView) {
        super(mContext, parentView);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parentView) {
        return inflater.inflate(R.layout.layout_homepage_bottom_tab,parentView,false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
    }

    public void setData(){

    }
}
