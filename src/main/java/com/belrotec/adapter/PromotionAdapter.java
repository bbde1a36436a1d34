/*
 * Promotions in two-line rows, the name over the promotion code, with the row at position marked
 * selected.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.belrotec.android.entity.PromotionBean;
import java.util.List;

/**
 * Rows of the promotions to choose from.
 */
public class PromotionAdapter extends ArrayAdapter<PromotionBean> {

    /** The selected row, shown checked. */
    public int position = -1;

    /**
     * Resource 0 is unused; getView inflates simple_list_item_2 itself.
     */
    public PromotionAdapter(Context context, List<PromotionBean> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PromotionBean item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.promotioncode);
        // The parameter hides the field, so this.position is needed; -1 marks no row, and a change
        // shows after a redraw.
        convertView.setSelected(position == this.position);
        return convertView;
    }
}
