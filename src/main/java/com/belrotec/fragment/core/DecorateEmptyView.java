/*
 * Supplies a plain empty View as this component's content; only view creation is overridden, so it
 * shows nothing and takes no data.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrotec.activity.moonzone.view.AbstractCustomView;

public class DecorateEmptyView extends AbstractCustomView {
    public DecorateEmptyView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        return new View(context);
    }


}
