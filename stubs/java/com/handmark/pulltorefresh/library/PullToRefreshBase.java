// Stand-in for Android-PullToRefresh (not served by any registry): a vertical layout holding a header,
// the refreshable view and a footer; pulling past the header/footer height calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean showHeaderLoadingLayout() { return this == PULL_FROM_START || this == BOTH; }

        boolean showFooterLoadingLayout() { return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY; }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private T mRefreshableView;
    private final LoadingLayout mHeader, mFooter;
    private final int mLayoutSize, mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START, mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing, mReleaseToRefresh, mBeingDragged;
    private boolean mScrollingWhileRefreshingEnabled, mOverScrollEnabled = true;
    private float mInitialY, mLastY;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header and footer are a fixed 60dp here, where the library measures its loading
        // layouts.
        mLayoutSize = Math.round(60 * context.getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context, true);
        mFooter = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutSize));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutSize));
        setPadding(0, -mLayoutSize, 0, -mLayoutSize);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Children declared inside this view in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        // Both layouts are added whatever the mode, unlike the library, which leaves out a layout
        // that its mode does not show.
        if (includeStart) proxy.layouts.add(mHeader);
        if (includeEnd) proxy.layouts.add(mFooter);
        return proxy;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        // DISABLED and MANUAL_REFRESH_ONLY become PULL_FROM_START here, where the library keeps
        // them as the current mode and maps only BOTH to PULL_FROM_START.
        mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
    }

    public final boolean isHeaderShown() {
        return mCurrentMode == Mode.PULL_FROM_START;
    }

    public final boolean isFooterShown() {
        return mCurrentMode == Mode.PULL_FROM_END;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        mScrollingWhileRefreshingEnabled = enabled;
    }

    /**
     * The flag is stored but never read here, while the library uses it for over-scroll pulls.
     */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mOverScrollEnabled = enabled;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Shows the loading header (scrolled into view when doScroll) and calls the refresh listener. */
    public final void setRefreshing(boolean doScroll) {
        if (mRefreshing || mMode == Mode.DISABLED) return;
        if (!mMode.showHeaderLoadingLayout() && mMode.showFooterLoadingLayout()) mCurrentMode = Mode.PULL_FROM_END;
        else mCurrentMode = Mode.PULL_FROM_START;
        startRefreshing(doScroll);
    }

    /**
     * This resets even when not refreshing and jumps to 0 at once. The library acts only while
     * refreshing and scrolls smoothly.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mReleaseToRefresh = false;
        mHeader.reset();
        mFooter.reset();
        scrollTo(0, 0);
    }

    private void startRefreshing(boolean doScroll) {
        mRefreshing = true;
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
        layout.refreshing();
        // Jumps at once, where the library scrolls smoothly.
        if (doScroll) scrollTo(0, mCurrentMode == Mode.PULL_FROM_END ? mLayoutSize : -mLayoutSize);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) mOnRefreshListener2.onPullUpToRefresh(this);
            else mOnRefreshListener2.onPullDownToRefresh(this);
        }
    }

    private boolean isPullEnabled() {
        return mMode != Mode.DISABLED && mMode != Mode.MANUAL_REFRESH_ONLY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullEnabled()) return false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mBeingDragged) return true;
        if (action == MotionEvent.ACTION_DOWN) {
            mInitialY = mLastY = event.getY();
            mBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (mRefreshing) return !mScrollingWhileRefreshingEnabled;
            float dy = event.getY() - mLastY;
            if (Math.abs(dy) > mTouchSlop) {
                if (dy > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                    mCurrentMode = Mode.PULL_FROM_START;
                    mBeingDragged = true;
                } else if (dy < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                    mCurrentMode = Mode.PULL_FROM_END;
                    mBeingDragged = true;
                }
                mLastY = event.getY();
            }
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullEnabled() || mRefreshing) return mRefreshing && !mScrollingWhileRefreshingEnabled;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) return false;
                mLastY = event.getY();
                int scroll = mCurrentMode == Mode.PULL_FROM_END
                        ? Math.round(Math.max(mInitialY - mLastY, 0) / FRICTION)
                        : Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
                scrollTo(0, scroll);
                LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
                mReleaseToRefresh = Math.abs(scroll) > mLayoutSize;
                if (mReleaseToRefresh) layout.releaseToRefresh();
                else layout.pullToRefresh();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mBeingDragged) return false;
                mBeingDragged = false;
                if (mReleaseToRefresh) startRefreshing(true);
                else onRefreshComplete();
                return true;
        }
        return false;
    }
}
