/*
 * Shows a suit product's attribute strings as plain text cells.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Attribute texts (colour, size) of a product in a suit.
 */
public class SuitProductAttrAdapter extends ArrayAdapter<String> {

    public SuitProductAttrAdapter(Context context, List<String> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A TextView convertView is reused; otherwise a new one is created, so the cell is always
        // a TextView.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        text.setText(getItem(position));
        return text;
    }
}
