/*
 * Shows each district's DistrictName in the shared one-text row layout and sends taps only to
 * OnSelectDistrictItemClickListener, with the adapter, view and position.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.entity.SelectDistrictBean;

import java.util.List;

/**
 * Districts of the chosen city in the region picker.
 */
public class SelectDistrictAdapter extends BaseQuickAdapter<SelectDistrictBean, BaseViewHolder> {

    /**
     * The only receiver of taps; while null, taps do nothing at all.
     */
    private OnSelectDistrictItemClickListener mOnSelectDistrictItemClickListener;

    public SelectDistrictAdapter(@Nullable List<SelectDistrictBean> data) {
        // Reuses the age-range row layout, whose text view tv_age_range shows the name.
        super(R.layout.adapter_select_age_range_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectDistrictBean item) {
        helper.setText(R.id.tv_age_range, item.DistrictName);
    }

    /**
     * Reports only to the own listener, not to the base item click listener: the screens use that
     * one for their store list.
     */
    @Override
    public void setOnItemClick(View view, int position) {
        // With no listener the tap is dropped, because this override replaces the base dispatch.
        if (mOnSelectDistrictItemClickListener != null) {
            mOnSelectDistrictItemClickListener.onDistrictItemClick(SelectDistrictAdapter.this, view, position);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns reporting off.
     */
    public void setOnSelectDistrictItemClickListener(OnSelectDistrictItemClickListener listener) {
        this.mOnSelectDistrictItemClickListener = listener;
    }

    public interface OnSelectDistrictItemClickListener {
        void onDistrictItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
