/*
 * Binds points records to the two-line system row layout, inflating it once and reusing it after
 * that.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.belrotec.android.entity.MyIntegral;
import java.util.List;

/**
 * Rows of the points details: remark with change, and time.
 */
public class MyIntegralDetailsAdapter extends ArrayAdapter<MyIntegral> {

    public MyIntegralDetailsAdapter(List<MyIntegral> list, Context context) {
        // Resource 0 is never inflated by the superclass, because getView inflates its own layout.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // text1 joins remark and change with two spaces, so remark "Order" and change 10 read
        // "Order  10"; a null part prints as "null".
        MyIntegral item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getRemark() + "  " + item.getChangeGPBal());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getCreateTime());
        return convertView;
    }
}
