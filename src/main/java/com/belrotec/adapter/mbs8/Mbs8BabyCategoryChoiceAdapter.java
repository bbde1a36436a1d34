/*
 * Lists the categories to filter the product search by as checkable rows. getView copies each
 * bean's isMultiSelected onto its row, so a change in a bean shows at the next redraw.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.belrotec.activity.mbs8.Fragment.BabyCategoryChoiceEntity;

import java.util.List;

/**
 * Categories to filter the product search by, each checked while its isMultiSelected is set.
 */
public class Mbs8BabyCategoryChoiceAdapter extends BaseAdapter {
    /**
     * Used to inflate the rows.
     */
    private final Context mContext;
    private final List<BabyCategoryChoiceEntity.BabyCategoryChoiceBean> mList;

    public Mbs8BabyCategoryChoiceAdapter(Context context, List<BabyCategoryChoiceEntity.BabyCategoryChoiceBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        if (convertView == null) {
            // The root of simple_list_item_multiple_choice is a CheckedTextView, so the cast below
            // holds.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        CheckedTextView view = (CheckedTextView) convertView;
        BabyCategoryChoiceEntity.BabyCategoryChoiceBean bean = mList.get(position);
        view.setText(bean.CategoryName);
        // Set on every bind, so a reused row never keeps another category's check.
        view.setChecked(bean.isMultiSelected);
        return view;
    }
}
