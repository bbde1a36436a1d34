/*
 * Pairs one BeautyDialogFragment with one BeautyParams object that both share. The fragment writes
 * slider changes into that object and calls back, and the callback pushes the whole set to the
 * LiveRoom's filter, face-slim and eye-scale setters. Callers read current values through
 * getParams and control the panel through show, dismiss and isAdded.
 */
package com.belrotec.activity.live.qcloud.common.utils;

import android.app.FragmentManager;

import com.belrotec.activity.live.liveroom.LiveRoom;
import com.belrotec.activity.live.qcloud.common.widget.beautysetting.BeautyDialogFragment;

/**
 * Holds the pusher's beauty settings and shows the beauty panel; each change is applied to the
 * live room's camera at once.
 */
public class TCBeautyHelper {
    private final BeautyDialogFragment mDialog = new BeautyDialogFragment();
    private final BeautyDialogFragment.BeautyParams mParams = new BeautyDialogFragment.BeautyParams();

    public TCBeautyHelper(final LiveRoom liveRoom) {
        mDialog.setBeautyParamsListener(mParams, params -> {
            // With a null room, changes still land in the shared params but reach no camera.
            if (liveRoom == null)
                return;
            liveRoom.setBeautyFilter(params.mBeautyStyle, params.mBeautyProgress, params.mWhiteProgress, params.mRuddyProgress);
            liveRoom.setFaceSlimLevel(params.mFaceLiftProgress);
            liveRoom.setEyeScaleLevel(params.mBigEyeProgress);
        });
    }

    public BeautyDialogFragment.BeautyParams getParams() {
        return mParams;
    }

    public boolean isAdded() {
        return mDialog.isAdded();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void show(FragmentManager manager, String tag) {
        mDialog.show(manager, tag);
    }
}
