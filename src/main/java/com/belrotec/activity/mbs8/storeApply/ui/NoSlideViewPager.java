/*
 * A view pager that ignores touches altogether, so the user moves between steps only through the
 * code's setCurrentItem calls.
 */
package com.belrotec.activity.mbs8.storeApply.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that the finger does not page: pages change only through setCurrentItem.
 */
public class NoSlideViewPager extends ViewPager {

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets the page's own views still get their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves unhandled touches to the parent, so no drag ever starts.
        return false;
    }
}
