/*
 * Turns raw touches on a view into single-tap, double-tap and long-press callbacks on an
 * OnAdVideoClickListener, through a GestureDetector built on the first touch. Scrolls are only
 * logged. The detector's gesture listener and its double-tap listener both call the same callback
 * object, which may be null.
 */
package com.belrotec.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnAdVideoTouchListener implements View.OnTouchListener
{

    /**
     * Callbacks for the three gestures; each call is skipped when the listener is null.
     */
    public interface OnAdVideoClickListener
    {
        public void OnAdVideoClick();

        public void OnAdVideoLongClick();

        public void OnAdVideoDoubleClick();
    }

    private OnAdVideoClickListener mOnAdVideoClickListener;

    private Context mContext;

    /**
     * Created lazily in onTouch with the constructor's context and reused for every later event.
     */
    private GestureDetector mGesture;

    public OnAdVideoTouchListener(Context context,
            OnAdVideoClickListener onAdVideoClickListener)
    {
        mContext = context;
        mOnAdVideoClickListener = onAdVideoClickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (mGesture == null)
        {
            mGesture = new GestureDetector(mContext,
                    new GestureDetector.SimpleOnGestureListener()
                    {

                        // Returning true claims the gesture at ACTION_DOWN; with false, the view
                        // would not receive the rest of the gesture, and taps and long presses
                        // would not be seen.
                        @Override
                        public boolean onDown(MotionEvent e)
                        {
                            return true;
                        }

                        @Override
                        public void onLongPress(MotionEvent e)
                        {
                            LogUtils.e("BelrotecBug", "onLongPress: 长按");
                            if (mOnAdVideoClickListener != null)
                            {
                                mOnAdVideoClickListener.OnAdVideoLongClick();
                            }
                            super.onLongPress(e);
                        }

                        @Override
                        public boolean onScroll(MotionEvent e1,
                                MotionEvent e2,
                                float distanceX,
                                float distanceY)
                        {
                            LogUtils.e("onScroll:" + distanceX + "   "
                                    + distanceY);
                            LogUtils.e("BelrotecBug", "onScroll: 滑动"
                                    + distanceX + "   " + distanceY);
                            // The superclass returns false, so scroll moves are reported as
                            // unhandled.
                            return super.onScroll(e1,
                                    e2,
                                    distanceX,
                                    distanceY);
                        }

                    });
            mGesture.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener()
            {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e)
                {
                    LogUtils.e("BelrotecBug", "onSingleTapConfirmed: 单击");
                    if (mOnAdVideoClickListener != null)
                    {
                        mOnAdVideoClickListener.OnAdVideoClick();
                    }

                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e)
                {
                    LogUtils.e("BelrotecBug", "onDoubleTap: 双击");
                    if (mOnAdVideoClickListener != null)
                    {
                        mOnAdVideoClickListener.OnAdVideoDoubleClick();
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e)
                {
                    // Events inside a double tap are left unhandled; onDoubleTap alone reports the
                    // gesture.
                    return false;
                }
            });
        }
        // The detector's result becomes the touch result, so the event is consumed whenever a
        // gesture callback returned true, including every ACTION_DOWN.
        return mGesture.onTouchEvent(event);
    }
}
