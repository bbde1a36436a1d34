/*
 * Builds its panel in code each time the dialog is created: five labelled SeekBars with range 0 to
 * 9, each started from the current BeautyParams. Each slider writes its own field of that params
 * object and then calls the listener with the whole object. setBeautyParamsListener replaces the
 * params object, so a caller that passes its own instance shares state with the panel and sees
 * every change without copying.
 */
package com.belrotec.activity.live.qcloud.common.widget.beautysetting;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The pusher's beauty panel: one slider (0-9) each for smoothing, whitening, ruddiness, face
 * slimming and big eyes; every change goes to the listener at once.
 */
public class BeautyDialogFragment extends DialogFragment {

    /**
     * Default levels; mBeautyStyle has no slider here and keeps whatever value it holds.
     */
    public static class BeautyParams {
        public int mBeautyStyle = 0;
        public int mBeautyProgress = 5;
        public int mWhiteProgress = 3;
        public int mRuddyProgress = 2;
        public int mFaceLiftProgress = 0;
        public int mBigEyeProgress = 0;
    }

    public interface OnBeautyParamsChangeListener {
        void onBeautyParamsChange(BeautyParams params);
    }

    /**
     * Holds its own default until setBeautyParamsListener supplies the caller's instance; the
     * setter must run before the dialog is created for the sliders to start from the caller's
     * values.
     */
    private BeautyParams mParams = new BeautyParams();
    private OnBeautyParamsChangeListener mListener;

    public void setBeautyParamsListener(BeautyParams params, OnBeautyParamsChangeListener listener) {
        mParams = params;
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        String[] names = {"磨皮", "美白", "红润", "瘦脸", "大眼"};
        int[] values = {mParams.mBeautyProgress, mParams.mWhiteProgress, mParams.mRuddyProgress,
                mParams.mFaceLiftProgress, mParams.mBigEyeProgress};
        for (int i = 0; i < names.length; i++) {
            // The loop index is copied into a final local so each listener remembers which field
            // it owns.
            final int which = i;
            TextView label = new TextView(getActivity());
            label.setText(names[i]);
            SeekBar bar = new SeekBar(getActivity());
            bar.setMax(9);
            // The progress is set before the listener is attached, so the initial values do not
            // fire a callback.
            bar.setProgress(values[i]);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Index 4 falls to the last branch; this order must match the names and values
                    // arrays above.
                    if (which == 0) mParams.mBeautyProgress = progress;
                    else if (which == 1) mParams.mWhiteProgress = progress;
                    else if (which == 2) mParams.mRuddyProgress = progress;
                    else if (which == 3) mParams.mFaceLiftProgress = progress;
                    else mParams.mBigEyeProgress = progress;
                    // fromUser is not checked, so later programmatic changes also reach the
                    // listener.
                    if (mListener != null)
                        mListener.onBeautyParamsChange(mParams);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            panel.addView(label);
            panel.addView(bar);
        }
        dialog.setContentView(panel);
        if (dialog.getWindow() != null)
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
