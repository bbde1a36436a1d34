/*
 * Calls FullCutActivity.requestPermissionRecordAudio only once RECORD_AUDIO is held: right away if
 * it is already granted, otherwise after the user grants it in the system dialog. The activity
 * must forward its permission results to onRequestPermissionsResult for the second path to run.
 */
package com.belrotec.android.activity.shopping;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FullCutActivityPermissionsDispatcher {
    /**
     * Request code compared in onRequestPermissionsResult to recognise the answer to this dialog.
     */
    private static final int REQUEST_REQUESTPERMISSIONRECORDAUDIO = 10;

    private static final String[] PERMISSION_REQUESTPERMISSIONRECORDAUDIO = new String[]{"android.permission.RECORD_AUDIO"};

    private FullCutActivityPermissionsDispatcher() {
    }

    static void requestPermissionRecordAudioWithPermissionCheck(FullCutActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONRECORDAUDIO)) {
            target.requestPermissionRecordAudio();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONRECORDAUDIO, REQUEST_REQUESTPERMISSIONRECORDAUDIO);
        }
    }

    static void onRequestPermissionsResult(FullCutActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_REQUESTPERMISSIONRECORDAUDIO) {
            // A denial does nothing further.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.requestPermissionRecordAudio();
            }
        }
    }
}
