/*
 * Backs a list of attribute values, each shown by the value's getAttrValue text in the platform's
 * one-line layout. Rows are reused, and an item's id is its position.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.android.entity.mbs8.CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean;

import java.util.List;

/**
 * The values of a single-choice category attribute, one line each.
 */
public class Mbs8SingleSelectAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<AttrValuesBean> mList;

    public Mbs8SingleSelectAdapter(Context context, List<AttrValuesBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getItem or getView for a row.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows keep their inflated view. The cast below works because the root of
        // simple_list_item_1 is a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getAttrValue());
        return convertView;
    }
}
