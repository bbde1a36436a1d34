/*
 * Shows the values of one search filter. setSelected stores the chosen index and redraws, and
 * getView marks that row with a check sign and the selected state.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.belrotec.android.entity.search.SearchFacet;
import java.util.List;

/**
 * Values of one search filter; setSelected chooses one.
 */
public class SearchScreenChildAdapter extends ArrayAdapter<SearchFacet> {

    /**
     * -1 matches no position, so no row starts checked.
     */
    private int selected = -1;

    public void setSelected(int position) {
        selected = position;
        // Redraws the list so the old row loses its mark and the new one gets it.
        notifyDataSetChanged();
    }

    public SearchScreenChildAdapter(Context context, List<SearchFacet> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SearchFacet item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.Name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(position == selected ? "√" : "");
        convertView.setSelected(position == selected);
        return convertView;
    }
}
