/*
 * Scrolls the whole layout (getScrollY, from 0 to getMaxScroll) rather than its children, so the
 * top view slides off while the navigation bar and pager move up with it. onMeasure makes the
 * pager fill the space under the bar. onSizeChanged and onLayout record the top view's height,
 * which bounds the scroll. Every scroll, from a drag or any other caller, passes through scrollTo,
 * which clamps it and reports to the listener. The touch methods decide per gesture whether this
 * layout or the page's inner list gets the moves, using innerCanScrollUp to see whether the list
 * is at its top.
 */
package com.alrovo.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout of a top view, a navigation bar (indicator) and a ViewPager. Scrolling up first
 * hides the top view until the navigation bar sticks at the top (less stickOffset), then the
 * page's own list scrolls; scrolling down brings the top view back once the list is at its top.
 */
public class StickyNavLayout extends LinearLayout {

    /**
     * isStick fires only when the stuck state flips; scrollPercent fires on every scrollTo call,
     * even when the position did not change.
     */
    public interface onStickStateChangeListener {
        void isStick(boolean isStick);

        void scrollPercent(float percent);
    }

    private View mTop, mNav;
    private ViewPager mViewPager;
    private final boolean mIsStickNav;
    /**
     * mTopViewHeight is the top view's measured height, or 0 when it is missing or GONE; it bounds
     * the scroll through getMaxScroll.
     */
    private int mStickOffset, mTopViewHeight;
    private final int mTouchSlop;
    private float mLastY;
    /**
     * mDragging is true once a vertical move has been taken over and is being turned into
     * scrolling; mIsStick is the last state given to isStick.
     */
    private boolean mDragging, mIsStick;
    private onStickStateChangeListener mListener;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickNavLayout);
        // When the attributes are absent, the bar sticks, at zero offset.
        mIsStickNav = a.getBoolean(R.styleable.StickNavLayout_isStickNav, true);
        mStickOffset = a.getDimensionPixelSize(R.styleable.StickNavLayout_stickOffset, 0);
        a.recycle();
        // Moves shorter than the touch slop never start a drag, so taps and small jitters reach
        // the children.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickStateChangeListener(onStickStateChangeListener listener) {
        mListener = listener;
    }

    public void setStickOffset(int offset) {
        mStickOffset = offset;
        // Both the pager's height and the maximum scroll depend on the offset, so layout must run
        // again.
        requestLayout();
    }

    /** Height below the navigation bar that the pages give up (bars drawn over them). */
    protected int getContentInset() {
        // Subtracted from the pager's height in onMeasure; 0 gives the pager the full height under
        // the bar.
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = findViewById(R.id.id_stickynavlayout_topview);
        mNav = findViewById(R.id.id_stickynavlayout_indicator);
        // Each lookup gives null when its id is absent; a null pager leaves the plain LinearLayout
        // measure, and a null top view makes the scroll range 0.
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mViewPager == null) return;
        int navHeight = mNav == null || mNav.getVisibility() == GONE ? 0 : mNav.getMeasuredHeight();
        // For example, a layout 1920 px tall with a 120 px bar and offset 0 gives the pager 1800,
        // so bar and pager fill the screen exactly once the top view is hidden.
        int height = getMeasuredHeight() - navHeight - (mIsStickNav ? mStickOffset : 0) - getContentInset();
        ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
        // Clamped so that a bar plus offset taller than the layout never gives a negative height.
        lp.height = Math.max(height, 0);
        // The second pass fixes this layout at its own height, so top view, bar and pager together
        // run past the bottom by the top view's height, which is the part scrolled away.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTopViewHeight = mTop == null || mTop.getVisibility() == GONE ? 0 : mTop.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Read again on every layout, since the top view's height can change without this layout's
        // size changing.
        mTopViewHeight = mTop == null || mTop.getVisibility() == GONE ? 0 : mTop.getMeasuredHeight();
        // If the top view shrank, the old scroll may lie past the new maximum; scrollTo clamps it
        // and lets the listener hear the new state.
        if (getScrollY() > getMaxScroll()) scrollTo(0, getMaxScroll());
    }

    private int getMaxScroll() {
        // For example, a 600 px top view with stickOffset 100 scrolls at most 500, leaving the bar
        // 100 px below this layout's top edge; when the bar does not stick, the offset is ignored.
        return Math.max(0, mTopViewHeight - (mIsStickNav ? mStickOffset : 0));
    }

    /** Whether the scrolling view of the page shown can still scroll up (towards its top). */
    private boolean innerCanScrollUp() {
        if (mViewPager == null) return false;
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View page = mViewPager.getChildAt(i);
            // The page shown is the child whose left edge sits at the pager's current scroll; if
            // none lines up, as in mid-swipe, the result is false.
            if (page.getLeft() - mViewPager.getScrollX() != 0) continue;
            // Only that page is checked; a page without the inner-scroll id counts as unable to
            // scroll up, so this layout takes its downward drags.
            return canScrollUp(page.findViewById(R.id.id_stickynavlayout_innerscrollview), 2);
        }
        return false;
    }

    /** The view, or a view inside it (a list wrapped in a pull-to-refresh layout), can scroll up. */
    private static boolean canScrollUp(View view, int depth) {
        if (view == null) return false;
        if (view.canScrollVertically(-1)) return true;
        // Depth 2 checks the view, its children and their children; views deeper than that are not
        // searched.
        if (depth > 0 && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i), depth - 1)) return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                // Each gesture starts undecided.
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                if (Math.abs(dy) > mTouchSlop) {
                    boolean topHidden = getScrollY() >= getMaxScroll();
                    // The layout takes the gesture over when the finger moves up (dy < 0) while
                    // part of the top view still shows, or moves down while this layout is
                    // scrolled and the inner list is already at its top; otherwise the child keeps
                    // it, for example a list scrolling itself once the bar is stuck.
                    if ((!topHidden && dy < 0) || (dy > 0 && getScrollY() > 0 && !innerCanScrollUp())) {
                        mDragging = true;
                        // Resetting mLastY here makes the first scroll in onTouchEvent start from
                        // this point, so the slop distance is not applied as a jump.
                        mLastY = y;
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                // A gesture that arrives without interception still has to pass the slop before it
                // scrolls.
                if (!mDragging && Math.abs(dy) > mTouchSlop) mDragging = true;
                if (mDragging) {
                    // A finger moving up (dy negative) scrolls by a positive amount and hides the
                    // top view; scrollBy goes through scrollTo, so over-dragging stops at either
                    // end.
                    scrollBy(0, (int) -dy);
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag, so the next gesture starts undecided.
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        // For example, with a maximum of 500, a request for 650 becomes 500 and one for -20
        // becomes 0.
        y = Math.max(0, Math.min(y, getMaxScroll()));
        // super runs only on a real change, but the listener calls below run every time.
        if (y != getScrollY()) super.scrollTo(x, y);
        int max = getMaxScroll();
        // Stuck means fully scrolled to a positive maximum; with no room to scroll (max 0) the bar
        // never counts as stuck.
        boolean stick = max > 0 && y >= max;
        if (mListener != null) {
            // For example, y 250 of max 500 reports 0.5; max 0 reports 0 rather than dividing by
            // zero.
            mListener.scrollPercent(max == 0 ? 0f : y / (float) max);
            if (stick != mIsStick) mListener.isStick(stick);
        }
        // Updated even with no listener, so a listener set later hears isStick only at the next
        // change.
        mIsStick = stick;
    }
}
