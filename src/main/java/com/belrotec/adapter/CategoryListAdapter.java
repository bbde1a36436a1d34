/*
 * Shows each category's name on the first line of the platform's two-line row. The row at
 * clickedIndex is marked selected, and the others are unmarked.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.belrotec.android.bll.CategoryListAnalysis;
import java.util.List;

/**
 * Category names of the category page; the clicked one is drawn selected.
 */
public class CategoryListAdapter extends ArrayAdapter<CategoryListAnalysis.CategoryEntity> {

    /**
     * Starts at 0, so the first row is selected until a caller sets another.
     */
    private int clickedIndex = 0;

    public void setClickedIndex(int index) {
        // Rows already drawn keep their old state until the list rebinds them, for example after
        // notifyDataSetChanged.
        clickedIndex = index;
    }

    public CategoryListAdapter(Context context, List<CategoryListAnalysis.CategoryEntity> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The second line is cleared on every bind, so a recycled row never shows leftover text.
        CategoryListAnalysis.CategoryEntity item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.CategoryName);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("");
        convertView.setSelected(position == clickedIndex);
        return convertView;
    }
}
