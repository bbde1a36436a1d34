/*
 * Grants the SMS permissions for ChangePhoneTwoActivity: it calls showSMS at once when both are
 * held, and otherwise requests them and calls showSMS later if the result reports every one
 * granted.
 */
package com.belrotec.android.activity.member;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChangePhoneTwoActivityPermissionsDispatcher {
    /**
     * Request code that matches the permission result to this request.
     */
    private static final int REQUEST_SHOWSMS = 5;
    private static final String[] PERMISSION_SHOWSMS = new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};

    private ChangePhoneTwoActivityPermissionsDispatcher() {
    }

    static void showSMSWithPermissionCheck(ChangePhoneTwoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSMS)) {
            target.showSMS();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWSMS, REQUEST_SHOWSMS);
        }
    }

    static void onRequestPermissionsResult(ChangePhoneTwoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWSMS:
                // Any denied permission leaves showSMS uncalled.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showSMS();
                }
                break;
            default:
                break;
        }
    }
}
