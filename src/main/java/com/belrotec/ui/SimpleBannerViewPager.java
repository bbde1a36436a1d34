/*
 * A ViewPager that pages itself on a timer and decides which drags belong to it and which to its
 * parent. startBanner schedules a java.util.Timer whose ticks post messages to a Handler, and
 * handleMessage advances one page per tick, wrapping from the last page to the first unless a
 * finger is down. dispatchTouchEvent keeps the parent from taking horizontal drags. onTouchEvent
 * records in touching whether a finger is down, and handleMessage reads that flag.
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

@Deprecated
public class SimpleBannerViewPager extends ViewPager implements Handler.Callback {

    /**
     * Totals of absolute finger movement on each axis since the last ACTION_DOWN, plus the
     * previous touch point that each step is measured from.
     */
    private float xDistance, yDistance, xLast, yLast;

    private Timer timer;
    private TimerTask task;
    private Handler handler;


    /**
     * Timer period in milliseconds, read only when startBanner schedules the timer.
     */
    private long postDelayTime = 5000;

    public SimpleBannerViewPager(Context context) {
        super(context);
    }

    public SimpleBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setPostDelayTime(long postDelayTime) {
        this.postDelayTime = postDelayTime;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Every event first blocks interception by the parent; a vertical move below hands the
        // gesture back.
        getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = event.getX();
                yLast = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = event.getX();
                final float curY = event.getY();
                // Distances add up along the path, not from the start point. For example, moves of
                // (3, 10) then (4, 2) give xDistance 7 and yDistance 12, so the gesture counts as
                // vertical and the parent may intercept it.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (xDistance < yDistance) {// 上下滑动
                    LogUtils.e("上下滑动", "xDistance:" + xDistance + ";yDistance:" + yDistance);
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    LogUtils.e("左右滑动", "xDistance:" + xDistance + ";yDistance:" + yDistance);
                }
                break;
        }

        return super.dispatchTouchEvent(event);
    }


    /**
     * 手指是否朝着下一个选中的Item手势滑动中
     */
    private boolean touching = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 处理触摸控制
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            touching = true;
        else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)
            touching = false;

        // IllegalArgumentException from ViewPager touch handling is caught and printed. The method
        // returns the ViewPager result, or false when that exception is caught.
        boolean handled = false;
        try {
            handled = super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return handled;
    }


    /**
     * The Timer thread only posts a message, so paging runs on the handler's thread, which is the
     * thread that called startBanner. The first tick comes after 1000 ms, then one every
     * postDelayTime ms. Each call cancels any earlier timer and builds a new timer and handler.
     */
    public void startBanner() {
        if (timer != null) {
            timer.cancel();
        }
        handler = new Handler(this);
        task = new TimerTask() {
            public void run() {
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        timer.schedule(task, 1000, postDelayTime);
    }

    /**
     * Requires startBanner to have run, since it uses the handler, timer and task created there;
     * startBanner builds fresh ones after this cancels them.
     */
    public void pauseBanner() {
        handler.removeCallbacks(task);
        timer.cancel();
        task.cancel();
    }

    /**
     * Advances one page per tick. With 3 pages, page 2 goes back to 0 when no finger is down, and
     * page 1 goes to 2. Returning false lets the Handler also run its own handleMessage, per the
     * Handler.Callback contract.
     */
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            if (getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1 && !touching) {
                setCurrentItem(0, true);
            } else {
                setCurrentItem(getCurrentItem() + 1, true);
            }
        }
        return false;
    }
}
