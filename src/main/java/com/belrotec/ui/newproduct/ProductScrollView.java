/*
 * Scroll view that reports an upward swipe ending while its content is scrolled to the end.
 * ACTION_DOWN records the start y in both the intercept and the touch path. Each ACTION_MOVE
 * rechecks whether the bottom is reached. ACTION_UP calls the listener when that check holds and
 * the finger ended above where it started.
 */
package com.belrotec.ui.newproduct;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ProductScrollView extends ScrollView {

    private float mLastY;

    /**
     * Changed only on ACTION_MOVE, so a tap with no movement sees the value left by the previous
     * gesture.
     */
    private boolean isBottom;

    private OnScrollToBottomListener mListener;

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    public ProductScrollView(Context context) {
        super(context);
    }

    public ProductScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnScrollToBottomListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recording here covers gestures where a child consumes the down event, which
            // onTouchEvent then never sees.
            mLastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The difference is positive when the finger moved up: a down at 800 and an up at
                // 500 give 300, so the listener fires if at bottom.
                if (isBottom && mLastY - ev.getY() > 0 && mListener != null) {
                    mListener.onScrollToBottom();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // True when the content height fits within the visible height plus the scroll
                // offset. For example, content 2000, height 1200 and scrollY 800 give 2000 <=
                // 2000.
                isBottom = getChildAt(0).getMeasuredHeight() <= getHeight() + getScrollY();
                break;
        }
        return super.onTouchEvent(ev);
    }

}
