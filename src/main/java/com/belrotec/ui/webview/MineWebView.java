/*
 * Keeps the enclosing swiping parent from taking gestures that start on the page.
 */
package com.belrotec.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView in a swiping page: while a finger is on it the parent does not take the gesture.
 */
public class MineWebView extends WebView {

    public MineWebView(Context context) {
        super(context);
    }

    public MineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // Every event except up and cancel asks the parent not to intercept; the last event of
            // a gesture passes false, which frees the parent again.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
