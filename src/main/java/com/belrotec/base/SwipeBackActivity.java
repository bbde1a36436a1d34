/*
 * Closes the screen on a rightward swipe that starts at the left edge, watching every touch before
 * the views receive it.
 */
package com.belrotec.base;

import android.view.MotionEvent;

import com.belrotec.activity.BaseActivity;

/**
 * A screen that closes when swiped to the right from its left edge.
 */
public class SwipeBackActivity extends BaseActivity {

    private float downX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getWindow().getDecorView().getWidth();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press in the left twentieth counts; at a width of 1080 it must land below
                // x 54, otherwise -1 marks that no swipe is under way.
                downX = ev.getX() < width / 20f ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // The finger must travel more than a third of the width, 360 px at 1080; the event
                // is then consumed, so the views never see this up.
                if (downX >= 0 && ev.getX() - downX > width / 3f) {
                    downX = -1;
                    finish();
                    return true;
                }
                downX = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
