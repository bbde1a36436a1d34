/*
 * A ViewPager that advances itself on a timer and resolves touch conflicts with a scrolling
 * parent. startBanner schedules a Timer that, after 1 s and then every postDelayTime ms (5000 by
 * default), sends message 0 to a Handler bound to this view. handleMessage then moves to the next
 * page or back to page 1. onTouchEvent keeps the touching flag that handleMessage consults, and
 * dispatchTouchEvent lets the parent take over only when the gesture is more vertical than
 * horizontal.
 */
package com.belrotec.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belrotec.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @todo 广告条PagerView
 */
public class BannerViewPager extends ViewPager implements Handler.Callback {

    private boolean touching = false;
    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Movement totals since the last ACTION_DOWN and the previous pointer position, used to
     * classify a gesture.
     */
    private float xDistance, xLast;
    private float yDistance, yLast;
    private long postDelayTime = 5000;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPostDelayTime(long postDelayTime) {
        this.postDelayTime = postDelayTime;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //在进行banner左右scroll时，暂停ScrollView上下滚动
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.xLast = ev.getX();
                this.yLast = ev.getY();
                xDistance = yDistance = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Compares running totals, not the latest step. For example, moves of (3,5) then
                // (4,1) give x 7 and y 6, so the gesture still counts as horizontal.
                if (xDistance < yDistance) {
                    LogUtils.e("上下滑动", "xDistance:" + xDistance + ";yDistance:" + yDistance);
                    //上下滑动，将事件跟随给Parent处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    LogUtils.e("左右滑动", "xDistance:" + xDistance + ";yDistance:" + yDistance);
                    //左右滑动，由当前View自己处理
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Read by handleMessage to choose its branch.
            touching = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        // The exception from the superclass is swallowed so a bad touch does not crash the view.
        // The method returns the ViewPager result, or false when that exception is caught.
        boolean handled = false;
        try {
            handled = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return handled;
    }

    /**
     * Each call cancels any earlier timer and creates a new Handler, Timer and task.
     */
    public void startBanner() {
        if (timer != null) {
            timer.cancel();
        }
        // Handler(this) binds to the calling thread's Looper, so startBanner must run on a thread
        // with a Looper, normally the UI thread. Page changes then happen there even though the
        // Timer ticks on its own thread.
        handler = new Handler(this);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        // First tick after 1000 ms, then every postDelayTime ms.
        timer.schedule(timerTask, 1000, postDelayTime);
    }

    public void pauseBanner() {
        // Requires a prior startBanner, since handler, timer and timerTask are only assigned
        // there.
        handler.removeCallbacks(timerTask);
        timer.cancel();
        timerTask.cancel();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            // With c pages and no touch, this branch advances from any page other than 1 and c -
            // 2. Page c - 2, the last real page in AdBannerView's layout, animates back to 1.
            // Every other case, including page 1 or a touch in progress, also advances by one. For
            // example, with c = 5: 2 goes to 3, 3 goes to 1, and 1 goes to 2.
            if (getAdapter() != null && getAdapter().getCount() > 1 && !touching && getCurrentItem() != getAdapter().getCount() - 2 && getCurrentItem() != 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            } else if (getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 2 && !touching) {
                setCurrentItem(1, true);
            } else {
                setCurrentItem(getCurrentItem() + 1, true);
            }
        }
        // Returning false tells Handler the message was not consumed, so its own handleMessage is
        // also called.
        return false;
    }
}
