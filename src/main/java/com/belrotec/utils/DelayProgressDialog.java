/*
 * Shows a progress dialog tied to an activity, optionally only after a delay, so short operations
 * can finish before it appears. isLoaded is the shared flag: dismiss sets it and show clears it. A
 * runnable posted on the activity's decor view dismisses the dialog once isLoaded is set, and
 * otherwise re-shows it and checks again every 500 ms. Both show paths skip showing, and call
 * dismiss instead, when the activity is finishing or destroyed.
 */
package com.belrotec.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

import com.belrotec.R;

import java.lang.ref.WeakReference;

public class DelayProgressDialog extends Dialog {

    /**
     * Held weakly so the dialog does not keep the activity reachable on its own.
     */
    private WeakReference<Activity> mActivity;

    private boolean isLoaded = false;

    /**
     * Each call builds a new dialog; no instance is shared between calls.
     */
    public synchronized static DelayProgressDialog getInstance(Activity activity) {
        return new DelayProgressDialog(activity);
    }

    private DelayProgressDialog(Activity activity) {
        super(activity, R.style.theme_dialog_alert);
        setContentView(R.layout.window_layout);
        mActivity = new WeakReference<>(activity);
    }

    public void show(long milliseconds) {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mActivity.get().isDestroyed() || mActivity.get().isFinishing()) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        } else {
            if (mActivity.get().isFinishing()) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        // With a positive delay, a dismiss that runs before the runnable fires sets isLoaded, and
        // the runnable then dismisses instead of showing.
        if (milliseconds > 0) {
            mActivity.get().getWindow().getDecorView().postDelayed(new ProgressRunnable(), milliseconds);
        } else {
            show();
        }
    }

    @Override
    public void show() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mActivity.get().isDestroyed() || mActivity.get().isFinishing()) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        } else {
            if (mActivity.get().isFinishing()) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        // Cleared on each show so that a dismiss from an earlier cycle does not end the polling
        // runnable at once.
        isLoaded = false;
        super.show();
    }

    @Override
    public void dismiss() {
        isLoaded = true;
        super.dismiss();
    }

    private final class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            if (isLoaded) {
                dismiss();
            } else {
                show(0);
                // Re-posts itself, so the check repeats until a dismiss sets isLoaded.
                mActivity.get().getWindow().getDecorView().postDelayed(this, 500);
            }
        }
    }
}
