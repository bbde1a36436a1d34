/*
 * Shows each city's CityName in the shared one-text row layout and sends taps only to
 * OnSelectCityItemClickListener, with the adapter, view and position.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.entity.SelectCityBean;

import java.util.List;

/**
 * Cities of the chosen province in the region picker.
 */
public class SelectCityAdapter extends BaseQuickAdapter<SelectCityBean, BaseViewHolder> {

    /**
     * The sole receiver of taps; while null, taps do nothing.
     */
    private OnSelectCityItemClickListener mOnSelectCityItemClickListener;

    public SelectCityAdapter(@Nullable List<SelectCityBean> data) {
        // Reuses the age-range row layout; its text view tv_age_range shows the name.
        super(R.layout.adapter_select_age_range_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCityBean item) {
        helper.setText(R.id.tv_age_range, item.CityName);
    }

    /**
     * Reports only to the own listener, not to the base item click listener: the screens use that
     * one for their store list.
     */
    @Override
    public void setOnItemClick(View view, int position) {
        // With no listener the tap is dropped, as this override replaces the base dispatch.
        if (mOnSelectCityItemClickListener != null) {
            mOnSelectCityItemClickListener.onCityItemClick(SelectCityAdapter.this, view, position);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns reporting off.
     */
    public void setOnSelectCityItemClickListener(OnSelectCityItemClickListener listener) {
        this.mOnSelectCityItemClickListener = listener;
    }

    public interface OnSelectCityItemClickListener {
        void onCityItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
