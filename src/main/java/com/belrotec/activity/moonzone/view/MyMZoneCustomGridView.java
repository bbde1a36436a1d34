package com.belrotec.activity.moonzone.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * The grid of "my moon zone", shown inside the screen's container.
 */
public class MyMZoneCustomGridView extends AbstractCustomView {

    public MyMZoneCustomGridView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        return grid;
    }
}
