/*
 * Lets the timePicker's WheelAdapter and listener types run on the date picker's wheel. setAdapter
 * wraps the adapter in a WheelViewAdapter that makes one centred TextView per item. The two add
 * methods wrap each listener so that it is called with this view, typed as this class. getAdapter
 * returns the adapter as it was given, not the wrapper.
 */
package com.belrotec.ui.timePicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotec.datepicker.adapter.WheelViewAdapter;

/**
 * Wheel of text items from a WheelAdapter; turns like the date picker's wheel.
 */
public class WheelView extends com.belrotec.datepicker.util.WheelView {
    private WheelAdapter adapter;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * The wrapper ignores observer registration, so changes in the adapter's data reach the wheel
     * only when setAdapter is called again.
     */
    public void setAdapter(final WheelAdapter adapter) {
        this.adapter = adapter;
        setViewAdapter(adapter == null ? null : new WheelViewAdapter() {
            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            public View getItem(int index, View convertView, ViewGroup parent) {
                // A new TextView is made on every call; convertView is not reused.
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(17);
                tv.setTextColor(0xFF333333);
                // 8 dp of top and bottom padding converted to pixels and cast down to an int, for
                // example 16 px at density 2.
                int pad = (int) (8 * getResources().getDisplayMetrics().density);
                tv.setPadding(0, pad, 0, pad);
                tv.setLines(1);
                // With ArrayWheelAdapter an index out of range gives null, which TextView shows as
                // empty text.
                tv.setText(adapter.getItem(index));
                return tv;
            }

            @Override
            public View getEmptyItem(View convertView, ViewGroup parent) {
                // No view is supplied for empty slots.
                return null;
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
            }
        });
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        super.addChangingListener(new com.belrotec.datepicker.util.OnWheelChangedListener() {
            @Override
            public void onChanged(com.belrotec.datepicker.util.WheelView wheel, int oldValue, int newValue) {
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }

    public void addScrollingListener(final OnWheelScrollListener listener) {
        // The start and end of scrolling are forwarded the same way, with this view in place of
        // the base-typed wheel.
        super.addScrollingListener(new com.belrotec.datepicker.util.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.belrotec.datepicker.util.WheelView wheel) {
                listener.onScrollingStarted(WheelView.this);
            }

            @Override
            public void onScrollingFinished(com.belrotec.datepicker.util.WheelView wheel) {
                listener.onScrollingFinished(WheelView.this);
            }
        });
    }
}
