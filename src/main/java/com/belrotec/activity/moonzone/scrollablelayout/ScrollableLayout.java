/*
 * A vertical layout that slides its header (child 0) off the top before the content below it takes
 * the drag. onMeasure makes the layout taller than its slot by the header's height, and mMaxY is
 * how far it may scroll. onInterceptTouchEvent takes a vertical drag when the header still has
 * room to move. onTouchEvent then scrolls the whole layout, clamped to that range. On a downward
 * drag, the header comes back only once the helper reports the inner list at its top.
 */
package com.belrotec.activity.moonzone.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child (the header) scrolls away before the inner list scrolls,
 * and comes back when the list is at its top; the helper names the inner list.
 */
public class ScrollableLayout extends LinearLayout {
    /**
     * Callers register the current page's scrolling view here.
     */
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int mTouchSlop;
    /**
     * The header's measured height, which is the largest scrollY allowed.
     */
    private int mMaxY;
    private float mLastY;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null) {
            // The header is measured with no height limit, so its full natural height is known.
            measureChild(head, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mMaxY = head.getMeasuredHeight();
        }
        // For example, a 1000 px slot and a 300 px header make the layout 1300 px tall. After
        // scrolling 300 px the header is gone, and the rest still fills all 1000 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Positive dy means the finger moves up, which hides the header.
            float dy = mLastY - ev.getY();
            if (Math.abs(dy) > mTouchSlop && ((dy > 0 && getScrollY() < mMaxY)
                    || (dy < 0 && getScrollY() > 0 && mHelper.isTop()))) {
                // The last y is reset on takeover so the first scroll step in onTouchEvent doesn't
                // jump by the touch slop.
                mLastY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The finger's move since the last event is added to the current scroll. For example,
            // at scrollY 250 with mMaxY 300, an 80 px upward move gives 330, which is clamped to
            // 300.
            int y = getScrollY() + (int) (mLastY - ev.getY());
            mLastY = ev.getY();
            scrollTo(0, Math.max(0, Math.min(mMaxY, y)));
        }
        // Always true, so the layout keeps receiving the rest of a gesture it has taken over.
        return true;
    }
}
