/*
 * Adapter for a list of colour or size labels in which at most one position is highlighted as
 * selected. setSelectPosition moves the highlight and redraws the list. bind styles the row at
 * mSelectPosition with border2 and c10, and every other row with border and c4.
 */
package com.belrotec.activity.mbs8.reserveMgmt.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;

import java.util.List;

/**
 * @des 颜色/尺码 适配器
 */
public class SytleColorSizeBAdapter extends ViewHolderAdapter<String> {

    /**
     * -1 matches no row position, so by default no row is highlighted.
     */
    private int mSelectPosition = -1;

    public SytleColorSizeBAdapter(List<String> datas, int selectPosition) {
        super(datas);

        mSelectPosition = selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public void update(List<String> datas) {
        // Skipped when the caller passes the held list itself, because clearing it first would
        // leave nothing to copy back.
        if (datas != mDatas) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void add(List<String> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void bind(ViewHolder viewHolder, int position, View view, ViewGroup parent) {

        TextView tvColorOrSize = viewHolder.findById(view, R.id.tv_color_or_size);
        tvColorOrSize.setText(mDatas.get(position));

        // Both branches set the background and the text colour, so a reused row view never keeps
        // the previous row's style.
        if (mSelectPosition == position) {
            tvColorOrSize.setBackgroundResource(R.drawable.border2);
            tvColorOrSize.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.c10));
        } else {
            tvColorOrSize.setBackgroundResource(R.drawable.border);
            tvColorOrSize.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.c4));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.color_or_size_item_layout;
    }

}
