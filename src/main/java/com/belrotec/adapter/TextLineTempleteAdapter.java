/*
 * Shows keywords in cells of text over an underline, with the underline drawn only under the cell
 * at index. The adapter starts with no items, so they must be added through ArrayAdapter's add
 * methods.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;

/**
 * Keyword row of the brand page: each cell is the keyword and an underline image
 * (text_ninegrid_templete_I), drawn for the cell at index.
 */
public class TextLineTempleteAdapter extends ArrayAdapter<String> {

    /**
     * Public, so a caller can move the underline; the change shows once the cells are drawn again.
     */
    public int index;

    public TextLineTempleteAdapter(Context context, int index) {
        // No list is passed, so the adapter starts empty.
        super(context, 0);
        this.index = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.addView(new TextView(getContext()));
            ImageView line = new ImageView(getContext());
            // The id lets getView find the underline by findViewById instead of by child index.
            line.setId(R.id.text_ninegrid_templete_I);
            cell.addView(line);
            convertView = cell;
        }
        ((TextView) ((ViewGroup) convertView).getChildAt(0)).setText(getItem(position));
        ImageView line = (ImageView) convertView.findViewById(R.id.text_ninegrid_templete_I);
        // Both branches set the image, so a reused cell never keeps an underline from another
        // position.
        if (position == index) {
            line.setImageResource(R.drawable.bold_line_00);
        } else {
            line.setImageDrawable(null);
        }
        return convertView;
    }
}
