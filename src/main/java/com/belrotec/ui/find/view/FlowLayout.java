package com.belrotec.ui.find.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Row-wrapping layout of the outfit tabs in the tab popup.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
