/*
 * Tracks one touch gesture at a time for a host view. Down records the raw x; up compares the
 * horizontal distance with four times the system touch slop. Past that distance, the target view
 * slides by its own width, or back to zero, over 300 ms. mHidden makes each direction act only
 * once.
 */
package com.belrotec.activity.live.qcloud.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swiping right across the screen slides the controls layer out (a clean view of the video);
 * swiping left brings it back.
 */
public class TCSwipeAnimationController {
    private final int mTouchSlop;
    private View mAnimationView;
    private float mDownX;
    private boolean mHidden;

    public TCSwipeAnimationController(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setAnimationView(View view) {
        mAnimationView = view;
    }

    public boolean processEvent(MotionEvent event) {
        if (mAnimationView == null)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - mDownX;
                // Only a swipe past the threshold in the direction that changes state animates. If
                // the scaled slop is 8 px the threshold is 32 px: a 40 px right swipe hides the
                // layer and a 20 px swipe does nothing.
                if (dx > mTouchSlop && !mHidden) {
                    mHidden = true;
                    mAnimationView.animate().translationX(mAnimationView.getWidth()).setDuration(300).start();
                } else if (dx < -mTouchSlop && mHidden) {
                    mHidden = false;
                    mAnimationView.animate().translationX(0).setDuration(300).start();
                }
                return true;
            default:
                // Every event is consumed while a target view is set.
                return true;
        }
    }
}
