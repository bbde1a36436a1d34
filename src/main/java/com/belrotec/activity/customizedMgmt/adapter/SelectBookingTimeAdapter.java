/*
 * Shows each time-of-day string in the shared one-text row layout and sends taps only to
 * OnSelectBookingTimeItemClickListener, with the adapter, view and position.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;

import java.util.List;

/**
 * Booking times of day (morning, afternoon) of the measuring visit.
 */
public class SelectBookingTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The only receiver of taps; null means taps are ignored.
     */
    private OnSelectBookingTimeItemClickListener mOnSelectBookingTimeItemClickListener;

    public SelectBookingTimeAdapter(@Nullable List<String> data) {
        // Reuses the age-range row layout, whose text view tv_age_range holds the string.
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
        // Without a listener the tap is lost, since this override takes the place of the base
        // dispatch.
        if (mOnSelectBookingTimeItemClickListener != null) {
            mOnSelectBookingTimeItemClickListener.onBookingTimeItemClick(SelectBookingTimeAdapter.this, view, position);
        }
    }

    /**
     * Replaces any earlier listener; null switches reporting off.
     */
    public void setSelectBookingTimeItemClickListener(OnSelectBookingTimeItemClickListener listener) {
        this.mOnSelectBookingTimeItemClickListener = listener;
    }

    public interface OnSelectBookingTimeItemClickListener {
        void onBookingTimeItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
