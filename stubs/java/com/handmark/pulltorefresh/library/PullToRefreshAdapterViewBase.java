// Stand-in for Android-PullToRefresh (not served by any registry): pull-to-refresh around a list or grid.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    /** The app's scroll listener: told of the list's scrolling, not at the moment it is set. */
    private AbsListView.OnScrollListener mOnScrollListener;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        listenToScrolling();
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenToScrolling();
    }

    private void listenToScrolling() {
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) mOnScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * The view only goes to the list here. The library also adds it to its own layout, so here it
     * must already sit in the view hierarchy to be seen.
     */
    public final void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) return true;
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) return true;
        int last = list.getChildCount() - 1;
        return list.getLastVisiblePosition() >= list.getCount() - 1
                && list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
