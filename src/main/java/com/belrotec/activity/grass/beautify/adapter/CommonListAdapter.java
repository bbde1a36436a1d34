/*
 * Subclasses set mLayoutId and fill mList, and getView hands each row's holder and item to
 * getCommonView; positions double as item ids.
 */
package com.belrotec.activity.grass.beautify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.muzhi.camerasdk.library.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mList whose rows are inflated from mLayoutId; subclasses bind each row in
 * getCommonView.
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    /**
     * Must be set by the subclass before the list draws; it stays 0 otherwise.
     */
    protected int mLayoutId;

    public CommonListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // If a subclass sets mList to null, the list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        getCommonView(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void getCommonView(ViewHolder holder, T item);
}
