/*
 * Shows the personal centre entries as two-line rows with only the first line filled.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.belrotec.android.activity.product.NewPersonalCenterActivity;
import java.util.List;

/**
 * Entries of the personal centre grid.
 */
public class UserItemAdapter extends ArrayAdapter<String> {

    public UserItemAdapter(NewPersonalCenterActivity activity, List<String> list) {
        // The activity is the context used to inflate rows.
        super(activity, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        String item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("");
        // Clears the selected state on every bind, so a reused row never looks selected.
        convertView.setSelected(false);
        return convertView;
    }
}
