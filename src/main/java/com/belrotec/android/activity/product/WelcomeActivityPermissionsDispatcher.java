/*
 * Runtime permission gate for WelcomeActivity: WelcomeActivity.requestPermission runs only once
 * coarse location, fine location and phone-state access are all granted. If they are not yet held,
 * the system is asked for them, and the outcome comes back only through
 * onRequestPermissionsResult, which the activity has to forward here along with the request code.
 */
package com.belrotec.android.activity.product;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WelcomeActivityPermissionsDispatcher {
    /**
     * All three are checked and requested as one group, so a single denial blocks the callback.
     */
    private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE"};
    private static final int REQUEST_REQUESTPERMISSION = 28;

    /**
     * Skips the system prompt when every permission is already held.
     */
    static void requestPermissionWithPermissionCheck(WelcomeActivity activity) {
        if(PermissionUtils.hasSelfPermissions(activity, PERMISSION_REQUESTPERMISSION)) {
            activity.requestPermission();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }
    }

    static void onRequestPermissionsResult(WelcomeActivity activity, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_REQUESTPERMISSION:
                // Proceeds only if every entry in grantResults is a grant.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestPermission();
                }
            default:
        }
    }

    private WelcomeActivityPermissionsDispatcher() {
    }
}
