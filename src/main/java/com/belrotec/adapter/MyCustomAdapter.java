/*
 * Draws choice strings as bordered text cells for a CustomAdapter layout. The caller sets the
 * highlighted index and the greyed indexes through setters. getView reads both on every bind, so a
 * change shows only when the cells are drawn again.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotec.R;
import com.custom.vg.list.CustomAdapter;

import java.util.List;

/**
 * Colour or size choices of a ware: the chosen one is drawn highlighted, and the given indexes
 * (choices that can't be taken, as ChangeServiceActivity lists them) are greyed.
 */
public class MyCustomAdapter extends CustomAdapter {

    private final Context context;
    private List<String> list;
    /**
     * Indexes drawn in light grey when they are not highlighted; null greys none.
     */
    private List<Integer> clickableIndexs;
    /**
     * Index of the highlighted item; -1 highlights nothing.
     */
    private int position = -1;

    public MyCustomAdapter(Context context, List<String> list) {
        this(context, list, null);
    }

    public MyCustomAdapter(Context context, List<String> list, List<Integer> clickableIndexs) {
        this.context = context;
        this.list = list;
        this.clickableIndexs = clickableIndexs;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setClickableIndexs(List<Integer> clickableIndexs) {
        this.clickableIndexs = clickableIndexs;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cell is drawn.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setText(list.get(i));
        // The highlight wins over grey: if position is 3 and clickableIndexs holds 3, cell 3 is
        // still white text on border2.
        if (i == position) {
            tv.setBackgroundResource(R.drawable.border2);
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackgroundResource(R.drawable.border);
            // contains(i) boxes i to an Integer, so it matches the list's values by equality
            // rather than by position.
            tv.setTextColor(clickableIndexs == null || !clickableIndexs.contains(i) ? Color.BLACK : Color.LTGRAY);
        }
        return tv;
    }
}
