/*
 * Runs CategoryActivity's voice input at once when RECORD_AUDIO is already held. Otherwise it
 * requests the permission and runs voice input from the result callback, but only if the grant
 * succeeded.
 */
package com.belrotec.android.activity.product;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class CategoryActivityPermissionsDispatcher {
    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    private static final int REQUEST_REQUESTPERMISSIONRECORDAUDIO = 2;

    private static final String[] PERMISSION_REQUESTPERMISSIONRECORDAUDIO = new String[]{"android.permission.RECORD_AUDIO"};

    private CategoryActivityPermissionsDispatcher() {
    }

    static void requestPermissionRecordAudioWithPermissionCheck(CategoryActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONRECORDAUDIO)) {
            target.requestPermissionRecordAudio();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONRECORDAUDIO, REQUEST_REQUESTPERMISSIONRECORDAUDIO);
        }
    }

    static void onRequestPermissionsResult(CategoryActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSIONRECORDAUDIO:
                // Voice input starts only when every entry in grantResults is a grant.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPermissionRecordAudio();
                }
                break;
            default:
                break;
        }
    }
}
