/*
 * Shows each chosen search filter in a two-line row: filter name over attribute name.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.belrotec.android.entity.search.SearchScts;
import java.util.List;

/**
 * Cells of the chosen search filters.
 */
public class SearchScreenSelectedAdapter extends ArrayAdapter<SearchScts> {

    public SearchScreenSelectedAdapter(Context context, List<SearchScts> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated only once and reused after that; both texts are set again on every
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SearchScts item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.SctName);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.SctAttrName);
        return convertView;
    }
}
