/*
 * Shows product categories by key in two-line rows, marking as selected each row whose flag in
 * selectFlag is 1.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.belrotec.android.entity.microdistribution.MyProductCategory;
import java.util.List;

/**
 * Product categories to choose from; a flag of 1 marks a chosen one.
 */
public class TypeSelectAdapter extends ArrayAdapter<MyProductCategory> {

    /**
     * Flags are read, not copied, so a caller's later change to the array shows on the next
     * redraw.
     */
    private final int[] selectFlag;

    public TypeSelectAdapter(Context context, List<MyProductCategory> list, int[] selectFlag) {
        super(context, 0, list);
        this.selectFlag = selectFlag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MyProductCategory item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getKey());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("");
        // A null array or a position past its end counts as unchosen: with flags {0,1}, row 1 is
        // selected and rows 0 and 2 are not.
        convertView.setSelected(selectFlag != null && position < selectFlag.length && selectFlag[position] == 1);
        return convertView;
    }
}
