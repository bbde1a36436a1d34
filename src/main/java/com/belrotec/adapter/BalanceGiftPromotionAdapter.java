/*
 * Binds each GifPromotionBean to the platform's two-line list row, reusing rows the list hands
 * back.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.belrotec.android.entity.GifPromotionBean;
import java.util.List;

/**
 * Rows of the balance gift promotions: name and time span.
 */
public class BalanceGiftPromotionAdapter extends ArrayAdapter<GifPromotionBean> {

    public BalanceGiftPromotionAdapter(Context context, List<GifPromotionBean> list) {
        // Resource 0 is passed because getView inflates its own row and never uses the base
        // class's.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The name goes on the first line, and the start and end times are joined with " ~ " on
        // the second; a null time shows as "null".
        GifPromotionBean item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.prmName);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.startTime + " ~ " + item.endTime);
        return convertView;
    }
}
