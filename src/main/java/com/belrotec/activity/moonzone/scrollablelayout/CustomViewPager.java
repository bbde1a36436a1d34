/*
 * A view pager whose finger paging can be switched on and off at run time. Code can still page
 * with setCurrentItem.
 */
package com.belrotec.activity.moonzone.scrollablelayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off (setScanScroll(false)); pages then change only
 * through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, the && skips the base pager altogether, so it never starts
        // tracking a drag. Touches still reach the page's own views.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here passes unhandled touches up to the parent while scrolling is off.
        return isCanScroll && super.onTouchEvent(ev);
    }
}
