/*
 * setData copies each ClassifyData's name and category code into a new DataBean, replaces the
 * whole contents and notifies observers. getView then shows only the class name in a plain
 * TextView. The copy belongs to the adapter, so changes to the caller's list show only after
 * setData is called again.
 */
package com.belrotec.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.android.entity.ClassifyBody;
import com.belrotec.android.entity.GetStyleClassByShopCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Style classes of a shop, one name per cell; it starts empty.
 */
public class GetStyleClassByShopCodeAdapter extends BaseAdapter {

    /**
     * Never replaced, only cleared and refilled, so it is never null and getCount is 0 before the
     * first setData.
     */
    private final List<GetStyleClassByShopCode.DataBean> mList = new ArrayList<>();

    /** Shows the shop's classes (a null list shows none), each with its name and category code. */
    public void setData(List<ClassifyBody.ClassifyData> list) {
        mList.clear();
        if (list != null) {
            for (ClassifyBody.ClassifyData data : list) {
                GetStyleClassByShopCode.DataBean bean = new GetStyleClassByShopCode.DataBean();
                bean.StyleClassName = data.StyleClassName;
                bean.WareCategoryCode = data.WareCategoryCode;
                mList.add(bean);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GetStyleClassByShopCode.DataBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; any other view is replaced by a
        // new one built from the parent's context.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        text.setText(getItem(position).StyleClassName);
        return text;
    }
}
