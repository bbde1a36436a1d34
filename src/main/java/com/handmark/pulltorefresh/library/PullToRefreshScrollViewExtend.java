/*
 * Supplies ObservableScrollView as the refreshable view of PullToRefreshBase and tells the base,
 * from the scroll offset, when a pull may begin.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh around an ObservableScrollView, so that the screen hears the scroll offsets.
 */
public class PullToRefreshScrollViewExtend extends PullToRefreshBase<ObservableScrollView> {

    public PullToRefreshScrollViewExtend(Context context) {
        super(context);
    }

    public PullToRefreshScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObservableScrollViewListener(ObservableScrollViewListener listener) {
        getRefreshableView().setObservableScrollViewListener(listener);
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ObservableScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the start is allowed only when the view is scrolled to the very top.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = getRefreshableView().getChildAt(0);
        // Ready when there is no content or when scrolled to the bottom: 3000 px of content in a
        // 1000 px view needs scrollY of at least 2000, and shorter content always counts.
        return child == null || getRefreshableView().getScrollY() >= child.getHeight() - getRefreshableView().getHeight();
    }
}
