/*
 * A vertical LinearLayout that sets itself to fill its parent.
 */
package com.belrotec.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Full-size container of the home page's ViewPager.
 */
public class ParentViewOnViewPager extends LinearLayout {

    public ParentViewOnViewPager(Context context) {
        this(context, null);
    }

    public ParentViewOnViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The params are set in the constructor, before any parent adds the view; a parent that
        // adds it with other params replaces them.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
