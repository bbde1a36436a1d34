package com.belrotec.ui.newproduct;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling top half of a detail page; the vertical pager pages down once it is scrolled to
 * its end.
 */
public class DetailTopHalfLayout extends ScrollView {

    public DetailTopHalfLayout(Context context) {
        super(context);
    }

    public DetailTopHalfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
