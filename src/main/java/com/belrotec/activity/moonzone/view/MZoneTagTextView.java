/*
 * A small tag label with 12 sp text and density-scaled padding.
 */
package com.belrotec.activity.moonzone.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One label of a moon-zone news item, shown as a small padded text.
 */
public class MZoneTagTextView extends TextView {

    public MZoneTagTextView(Context context) {
        super(context);
        // The padding is 5 dp, truncated to pixels. For example, density 1.5 gives 7 px at the
        // sides and 3 px at the top and bottom, through integer halving.
        int pad = (int) (5 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }
}
