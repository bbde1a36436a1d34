/*
 * Shows remembered ShopCodeBean entries in a ListView, one padded gray TextView per entry showing
 * its code. The caller owns the list and must call notifyDataSetChanged after changing it.
 */
package com.belrotec.businessadviser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.businessadviser.model.ShopCodeBean;
import com.belrotec.utils.DensityUtil;

import java.util.List;

/**
 * Codes searched before, one a row.
 */
public class SearchCodeAdapter extends BaseAdapter {

    private final Context context;
    private final List<ShopCodeBean> list;

    public SearchCodeAdapter(Context context, List<ShopCodeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its padding and color, so only the text is set again on each bind.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            int p = DensityUtil.dip2px(context, 12);
            tv.setPadding(p, p, p, p);
            tv.setTextColor(Color.DKGRAY);
        }
        tv.setText(list.get(position).getCode());
        return tv;
    }
}
