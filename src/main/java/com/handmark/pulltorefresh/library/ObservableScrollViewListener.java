/*
 * Receives a scroll view's new and previous x/y offsets whenever it scrolls.
 */
package com.handmark.pulltorefresh.library;

public interface ObservableScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
