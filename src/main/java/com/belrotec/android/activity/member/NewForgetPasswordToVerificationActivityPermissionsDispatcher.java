/*
 * Checks and requests the two SMS permissions for the activity, and runs its showSMS method only
 * once both are granted, either at once or when the permission result returns with the matching
 * request code.
 */
package com.belrotec.android.activity.member;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewForgetPasswordToVerificationActivityPermissionsDispatcher {
    /**
     * Request code linking requestPermissions to onRequestPermissionsResult; results carrying any
     * other code are ignored.
     */
    private static final int REQUEST_SHOWSMS = 17;

    private static final String[] PERMISSION_SHOWSMS = new String[]{"android.permission.RECEIVE_SMS", "android.permission.READ_SMS"};

    private NewForgetPasswordToVerificationActivityPermissionsDispatcher() {
    }

    static void showSMSWithPermissionCheck(NewForgetPasswordToVerificationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSMS)) {
            target.showSMS();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWSMS, REQUEST_SHOWSMS);
        }
    }

    static void onRequestPermissionsResult(NewForgetPasswordToVerificationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWSMS:
                // showSMS runs only if verifyPermissions accepts every result; a denial leaves it
                // uncalled and does nothing else.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showSMS();
                }
                break;
        }
    }
}
