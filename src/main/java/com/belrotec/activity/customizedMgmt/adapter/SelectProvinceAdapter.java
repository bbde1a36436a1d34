/*
 * Shows each province's ProvinceName in the shared one-text row layout and sends taps only to
 * OnSelectProvinceItemClickListener, with the adapter, view and position.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.entity.SelectProvinceBean;

import java.util.List;

/**
 * Provinces of the region picker.
 */
public class SelectProvinceAdapter extends BaseQuickAdapter<SelectProvinceBean, BaseViewHolder> {

    /**
     * The sole receiver of taps; while it is null, taps do nothing.
     */
    private OnSelectProvinceItemClickListener mOnSelectProvinceItemClickListener;

    public SelectProvinceAdapter(@Nullable List<SelectProvinceBean> data) {
        // Reuses the age-range row layout; its text view tv_age_range shows the name.
        super(R.layout.adapter_select_age_range_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectProvinceBean item) {
        helper.setText(R.id.tv_age_range, item.ProvinceName);
    }

    /**
     * Reports only to the own listener, not to the base item click listener: the screens use that
     * one for their store list.
     */
    @Override
    public void setOnItemClick(View view, int position) {
        // With no listener the tap is dropped, since this override replaces the base dispatch.
        if (mOnSelectProvinceItemClickListener != null) {
            mOnSelectProvinceItemClickListener.onProvinceItemClick(SelectProvinceAdapter.this, view, position);
        }
    }

    /**
     * Replaces any earlier listener; null turns reporting off.
     */
    public void setOnSelectProvinceItemClickListener(OnSelectProvinceItemClickListener listener) {
        this.mOnSelectProvinceItemClickListener = listener;
    }

    public interface OnSelectProvinceItemClickListener {
        void onProvinceItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
