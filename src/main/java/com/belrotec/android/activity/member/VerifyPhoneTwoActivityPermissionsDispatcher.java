/*
 * Permission gate for VerifyPhoneTwoActivity: showSMS runs directly when RECEIVE_SMS and READ_SMS
 * are both held. Otherwise both are requested under request code 27, and showSMS runs from the
 * result callback only if every one was granted.
 */
package com.belrotec.android.activity.member;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VerifyPhoneTwoActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWSMS = 27;

    private static final String[] PERMISSION_SHOWSMS = new String[]{"android.permission.RECEIVE_SMS", "android.permission.READ_SMS"};

    private VerifyPhoneTwoActivityPermissionsDispatcher() {
    }

    static void showSMSWithPermissionCheck(VerifyPhoneTwoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSMS)) {
            target.showSMS();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWSMS, REQUEST_SHOWSMS);
        }
    }

    /**
     * Results carrying any other request code are ignored.
     */
    static void onRequestPermissionsResult(VerifyPhoneTwoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWSMS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showSMS();
                }
                break;
            default:
                break;
        }
    }
}
