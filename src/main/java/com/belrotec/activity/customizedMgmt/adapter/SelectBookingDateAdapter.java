/*
 * Shows each date string in the shared one-text row layout and sends taps to its own
 * OnSelectBookingDateItemClickListener, with the adapter, tapped view and position.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;

import java.util.List;

/**
 * Booking dates of the measuring visit, as display strings.
 */
public class SelectBookingDateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Sole receiver of taps; while it is null, taps do nothing.
     */
    private OnSelectBookingDateItemClickListener mOnSelectBookingDateItemClickListener;

    public SelectBookingDateAdapter(@Nullable List<String> data) {
        // Reuses the age-range row layout, whose single text view tv_age_range shows the string.
        super(R.layout.adapter_select_age_range_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_age_range, item);
    }

    /**
     * Reports only to the own listener, not to the base item click listener: the screens use that
     * one for their store list.
     */
    @Override
    public void setOnItemClick(View view, int position) {
        // With no listener set, the tap is dropped, because this override replaces the base
        // dispatch.
        if (mOnSelectBookingDateItemClickListener != null) {
            mOnSelectBookingDateItemClickListener.onBookingDateItemClick(SelectBookingDateAdapter.this, view, position);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns tap reporting off.
     */
    public void setSelectBookingDateItemClickListener(OnSelectBookingDateItemClickListener listener) {
        this.mOnSelectBookingDateItemClickListener = listener;
    }

    public interface OnSelectBookingDateItemClickListener {
        void onBookingDateItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
