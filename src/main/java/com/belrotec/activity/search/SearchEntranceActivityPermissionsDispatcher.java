/*
 * Guards voice search in SearchEntranceActivity behind RECORD_AUDIO. If the permission is already
 * held, requestPermissionRecordAudio runs at once; otherwise it is requested with code 23. The
 * activity forwards the grant result to onRequestPermissionsResult, which calls the same method
 * only for code 23 with verified grants. Any other request code, or a denial, does nothing.
 */
package com.belrotec.activity.search;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SearchEntranceActivityPermissionsDispatcher {
    /**
     * Differs from the code 24 used for SearchProductActivityV3, so each screen's results can be
     * told apart.
     */
    private static final int REQUEST_REQUESTPERMISSIONRECORDAUDIO = 23;

    private static final String[] PERMISSION_REQUESTPERMISSIONRECORDAUDIO = new String[]{ Manifest.permission.RECORD_AUDIO };

    private SearchEntranceActivityPermissionsDispatcher() {
    }

    static void requestPermissionRecordAudioWithPermissionCheck(SearchEntranceActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONRECORDAUDIO)) {
            target.requestPermissionRecordAudio();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONRECORDAUDIO, REQUEST_REQUESTPERMISSIONRECORDAUDIO);
        }
    }

    static void onRequestPermissionsResult(SearchEntranceActivity target, int requestCode, int[] grantResults) {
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
