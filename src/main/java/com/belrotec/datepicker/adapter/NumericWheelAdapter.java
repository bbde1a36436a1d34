/*
 * Supplies a WheelView with TextViews built on demand, one per integer in an inclusive range, with
 * index 0 mapping to minValue. Label changes go out through a DataSetObservable, so registered
 * wheels redraw.
 */
package com.belrotec.datepicker.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items for the numbers from minValue to maxValue, each formatted (e.g. "%02d") and followed
 * by the label.
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final Context context;
    /**
     * Both bounds are inclusive; a maxValue below minValue gives a count of zero or less.
     */
    private final int minValue, maxValue;
    private final String format;
    private String label = "";
    /**
     * Holds the observers that wheels register; only setLabel notifies them.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        // A null label is stored as "", so item text never ends in "null".
        this.label = label == null ? "" : label;
        observable.notifyChanged();
    }

    public CharSequence getItemText(int index) {
        // Out-of-range indexes give null. For example, min 1 and max 12 give 12 items, and with
        // "%02d" index 2 reads "03" followed by the label.
        if (index < 0 || index >= getItemsCount()) return null;
        int value = minValue + index;
        // String.format uses the default locale, so digit shapes may follow the device language.
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }

    @Override
    public int getItemsCount() {
        // The count includes both ends; for example, 1900 to 2100 gives 201 items.
        return maxValue - minValue + 1;
    }

    private TextView textView(View convertView) {
        // convertView is reused only when it is a TextView. The styling is reapplied on every
        // call, so recycled and new views look the same.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        tv.setTextColor(0xFF585858);
        // 8 dp of vertical padding, converted to pixels. Together with the text size, it fixes the
        // item height that WheelView measures from item 0.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setLines(1);
        return tv;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView tv = textView(convertView);
        tv.setText(getItemText(index));
        return tv;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView tv = textView(convertView);
        tv.setText("");
        // WheelView asks for empty items for slots outside the range, so they are blank and
        // transparent.
        tv.setBackgroundColor(Color.TRANSPARENT);
        return tv;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
