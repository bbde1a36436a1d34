/*
 * Does the same RECORD_AUDIO gating for SearchProductActivityV3 using request code 24. A granted
 * check calls requestPermissionRecordAudio immediately. Otherwise the result arrives through
 * onRequestPermissionsResult, which calls it only when code 24 returns with verified grants. A
 * denial or another code is ignored.
 */
package com.belrotec.activity.search;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SearchProductActivityV3PermissionsDispatcher {
    private static final int REQUEST_REQUESTPERMISSIONRECORDAUDIO = 24;

    private static final String[] PERMISSION_REQUESTPERMISSIONRECORDAUDIO = new String[]{ Manifest.permission.RECORD_AUDIO };

    private SearchProductActivityV3PermissionsDispatcher() {
    }

    static void requestPermissionRecordAudioWithPermissionCheck(SearchProductActivityV3 target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONRECORDAUDIO)) {
            target.requestPermissionRecordAudio();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONRECORDAUDIO, REQUEST_REQUESTPERMISSIONRECORDAUDIO);
        }
    }

    static void onRequestPermissionsResult(SearchProductActivityV3 target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSIONRECORDAUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPermissionRecordAudio();
                }
                break;
            default:
                break;
        }
    }
}
