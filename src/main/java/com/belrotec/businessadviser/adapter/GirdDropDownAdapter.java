/*
 * Feeds a drop-down's text list into a ListView, building each row as a padded, centered TextView
 * and coloring the checked row red. setCheckItem moves the check and redraws the list.
 */
package com.belrotec.businessadviser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.utils.DensityUtil;

import java.util.List;

/**
 * Single-choice list of a drop-down panel; the checked row is shown in red.
 */
public class GirdDropDownAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;
    /**
     * Position of the red row; -1 matches no position, so no row is checked.
     */
    private int checkItemPosition;

    /**
     * @param firstChecked true when the first row starts out checked
     */
    public GirdDropDownAdapter(Context context, List<String> list, boolean firstChecked) {
        this.context = context;
        this.list = list;
        this.checkItemPosition = firstChecked ? 0 : -1;
    }

    public void setCheckItem(int position) {
        // There is no range check; a position past the end of the list simply leaves every row
        // gray.
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as TextViews; padding and gravity are set only when a row is
        // first built.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            int p = DensityUtil.dip2px(context, 12);
            tv.setPadding(p, p, p, p);
        }
        tv.setText(list.get(position));
        // The color is set on every bind, because a recycled row may still carry red from another
        // position.
        tv.setTextColor(position == checkItemPosition ? Color.RED : Color.DKGRAY);
        return tv;
    }
}
