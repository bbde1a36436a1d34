/*
 * Tells ScrollableLayout whether the inner scrolling view is at its top, which decides when the
 * header may come back. The view is given either directly or through a container that is asked
 * each time.
 */
package com.belrotec.activity.moonzone.scrollablelayout;

import android.view.View;

/**
 * Knows the inner scrolling view that ScrollableLayout hands scrolling to, and whether it is at
 * its top.
 */
public class ScrollableHelper {
    private ScrollableContainer mContainer;
    private View mView;

    /** A page whose scrolling view the layout follows. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mContainer = container;
        // The two setters exclude each other, so the last one called decides which source is used.
        mView = null;
    }

    public void setCurrentScrollableContainer(View view) {
        mView = view;
        mContainer = null;
    }

    private View getScrollableView() {
        // The container is asked on every call, so a page that swaps its list is followed without
        // setting it again.
        return mContainer != null ? mContainer.getScrollableView() : mView;
    }

    public boolean isTop() {
        View view = getScrollableView();
        // Direction -1 checks scrolling up. With no view, the list counts as at the top, so the
        // header can always come back.
        return view == null || !view.canScrollVertically(-1);
    }
}
