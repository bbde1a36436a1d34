/*
 * A single Runnable re-posts itself on a shared main-looper Handler once a second. Each tick
 * recomputes the seconds left from a fixed end time on the elapsed-realtime clock, so late ticks
 * or a changed wall clock do not make the count drift. start fixes the end time and fires onStart
 * and then an immediate tick. Ticks post onUpdate until the time is up, then a final onUpdate of
 * zero and onFinish. cancel removes the pending tick, and listeners added after start miss
 * onStart.
 */
package com.belrotec.activity.groupPurchase.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts a number of seconds down to zero on the main thread, telling its listeners the time
 * left as days, hours, minutes and seconds once a second.
 */
public class CountDownHelper {

    public interface CountDownListener {
        void onStart();

        void onUpdate(long days, long hours, long minutes, long seconds);

        void onFinish();

        void onCancel();
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final long mTotalSeconds;
    private final List<CountDownListener> mListeners = new ArrayList<>();
    private long mEndTime;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Rounds up: with 1500 ms left, (1500 + 999) / 1000 = 2, so the shown figure reaches 0
            // only once the end time has passed.
            long left = (mEndTime - SystemClock.elapsedRealtime() + 999) / 1000;
            if (left <= 0) {
                mRunning = false;
                update(0);
                // Iterates over a copy so a listener may clear or add listeners from inside its
                // callback without breaking the loop.
                for (CountDownListener listener : new ArrayList<>(mListeners)) listener.onFinish();
                return;
            }
            update(left);
            HANDLER.postDelayed(this, 1000);
        }
    };

    private CountDownHelper(long seconds) {
        mTotalSeconds = seconds;
    }

    public static CountDownHelper newInstance(long seconds) {
        return new CountDownHelper(seconds);
    }

    public void addListeners(CountDownListener listener) {
        if (listener != null) mListeners.add(listener);
    }

    public void removeListeners() {
        mListeners.clear();
    }

    public void start() {
        // A second start while running is ignored, so the end time is not reset; after finish or
        // cancel, start begins the full duration again.
        if (mRunning) return;
        mRunning = true;
        // A duration of zero or less finishes on the first tick, inside this same call.
        mEndTime = SystemClock.elapsedRealtime() + mTotalSeconds * 1000;
        for (CountDownListener listener : new ArrayList<>(mListeners)) listener.onStart();
        mTick.run();
    }

    public void cancel() {
        // The callback is removed even when not running; onCancel fires only while a countdown is
        // in progress, never after it has finished.
        HANDLER.removeCallbacks(mTick);
        if (mRunning) {
            mRunning = false;
            for (CountDownListener listener : new ArrayList<>(mListeners)) listener.onCancel();
        }
    }

    private void update(long left) {
        for (CountDownListener listener : new ArrayList<>(mListeners)) {
            // Splits the seconds left: 90061 gives 1 day, 1 hour, 1 minute and 1 second.
            listener.onUpdate(left / 86400, left % 86400 / 3600, left % 3600 / 60, left % 60);
        }
    }
}
