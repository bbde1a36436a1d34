/*
 * Wraps one CountDownHelper and forwards its four callbacks, adding the view given at creation to
 * each onUpdate. start and cancel pass straight through to the inner helper. The view is only
 * carried, never touched, so a listener can compare it with the row it currently draws before
 * showing the time.
 */
package com.belrotec.activity.groupPurchase.utils;

import android.view.View;

/**
 * CountDownHelper for a list row: each update also names the view the countdown was made for, so
 * a recycled row can tell whether the tick is still its own.
 */
public class CountDownHelper2 {

    public interface CountDownListener {
        void onStart();

        void onUpdate(View view, long days, long hours, long minutes, long seconds);

        void onFinish();

        void onCancel();
    }

    private final CountDownHelper mHelper;
    /**
     * Held for the helper's lifetime and passed back unchanged on every update.
     */
    private final View mView;

    private CountDownHelper2(long seconds, View view) {
        mHelper = CountDownHelper.newInstance(seconds);
        mView = view;
    }

    public static CountDownHelper2 newInstance(long seconds, View view) {
        return new CountDownHelper2(seconds, view);
    }

    public void addListeners(final CountDownListener listener) {
        // Each call registers a new adapting listener on the inner helper; only onUpdate differs
        // from a plain pass-through, by prefixing mView.
        mHelper.addListeners(new CountDownHelper.CountDownListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onUpdate(long days, long hours, long minutes, long seconds) {
                listener.onUpdate(mView, days, hours, minutes, seconds);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    public void start() {
        mHelper.start();
    }

    public void cancel() {
        mHelper.cancel();
    }
}
