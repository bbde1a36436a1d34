/*
 * Lists the weekly new products by shelve date. Each row is a date over a two-column grid, and the
 * grid gets a new WeeklyProductItem adapter over that date's styles on every bind.
 */
package com.belrotec.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.android.entity.WeeklyProductDetail;
import com.belrotec.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the weekly new products: the shelve date over a grid of that day's styles (WeeklyProductItem).
 */
public class WeeklyProductAdapter extends BaseAdapter {

    /**
     * Held as given; null counts as no rows.
     */
    private final List<WeeklyProductDetail> mList;

    public WeeklyProductAdapter(List<WeeklyProductDetail> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WeeklyProductDetail getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Child 0 is the date text and child 1 the grid; getView reads them back by these
            // indexes.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(parent.getContext()));
            MyGridView grid = new MyGridView(parent.getContext());
            grid.setNumColumns(2);
            row.addView(grid);
            convertView = row;
        }
        // Setting a new adapter on each bind drops the old row's styles; null Styles become an
        // empty list, so the grid shows nothing.
        WeeklyProductDetail item = getItem(position);
        ((TextView) ((ViewGroup) convertView).getChildAt(0)).setText(item.ShelveDate);
        ((GridView) ((ViewGroup) convertView).getChildAt(1)).setAdapter(
                new WeeklyProductItem(item.Styles != null ? item.Styles : new ArrayList<WeeklyProductDetail.WeeklyProductStyles>()));
        return convertView;
    }
}
