/*
 * Sliding-window rate limiter: each allowed call records its time, and canTrigger drops times
 * older than the window before comparing the count with the limit.
 */
package com.belrotec.activity.live.qcloud.common.utils;

import android.os.SystemClock;

import java.util.ArrayDeque;

/**
 * Lets an action happen at most counts times within seconds seconds.
 */
public class TCFrequeControl {
    private int mCounts = 1;
    private long mWindowMs = 1000;
    private final ArrayDeque<Long> mTimes = new ArrayDeque<>();

    public void init(int counts, int seconds) {
        mCounts = counts;
        // Multiplying by 1000L keeps the product in long, and init also forgets past triggers.
        mWindowMs = seconds * 1000L;
        mTimes.clear();
    }

    public boolean canTrigger() {
        long now = SystemClock.elapsedRealtime();
        while (!mTimes.isEmpty() && now - mTimes.peekFirst() >= mWindowMs)
            mTimes.pollFirst();
        // With init(2, 1), calls at 0 ms and 300 ms pass, a call at 600 ms is refused and not
        // recorded, and a call at 1000 ms passes because the 0 ms entry has aged out.
        if (mTimes.size() >= mCounts)
            return false;
        mTimes.addLast(now);
        return true;
    }
}
