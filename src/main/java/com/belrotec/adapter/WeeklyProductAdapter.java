package com.belrotec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.android.entity.WeeklyProductDetail;

import java.util.List;

/**
 * Rows of the weekly new products: the shelve date and the names of that day's styles.
 */
public class WeeklyProductAdapter extends BaseAdapter {

    private final List<WeeklyProductDetail> mList;

    public WeeklyProductAdapter(List<WeeklyProductDetail> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WeeklyProductDetail getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        WeeklyProductDetail item = getItem(position);
        StringBuilder names = new StringBuilder();
        if (item.Styles != null) {
            for (WeeklyProductDetail.WeeklyProductStyles style : item.Styles) {
                names.append(style.StyleName).append('\n');
            }
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.ShelveDate);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(names.toString().trim());
        return convertView;
    }
}
