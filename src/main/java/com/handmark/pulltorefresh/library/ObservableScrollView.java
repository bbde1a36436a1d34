/*
 * A ScrollView that keeps one listener and forwards every scroll change to it after the base class
 * has handled it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll position change to an ObservableScrollViewListener.
 */
public class ObservableScrollView extends ScrollView {
    private ObservableScrollViewListener listener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObservableScrollViewListener(ObservableScrollViewListener listener) {
        // Replaces any earlier listener; null stops the reports.
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base runs first, so the listener sees the view already at its new position.
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
