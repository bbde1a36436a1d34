/*
 * Shows reason or pay-type values in two-line rows and marks the row at position as selected.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.belrotec.android.entity.ID_ValueBean;
import java.util.List;

/**
 * Rows of reasons or pay types to choose one from; type tells the caller which list it is.
 */
public class PayTypeAdapter1 extends ArrayAdapter<ID_ValueBean> {

    /**
     * The chosen row; -1 chooses none.
     */
    public int position = -1;
    /**
     * Set at construction; getView never reads it.
     */
    public final int type;

    public PayTypeAdapter1(Context context, List<ID_ValueBean> list, int type) {
        super(context, 0, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // text2 is cleared on every bind, so a row shows only the value.
        ID_ValueBean item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.value);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("");
        // The parameter position hides the field, so this.position is needed here; a new field
        // value shows only after a redraw such as notifyDataSetChanged.
        convertView.setSelected(position == this.position);
        return convertView;
    }
}
