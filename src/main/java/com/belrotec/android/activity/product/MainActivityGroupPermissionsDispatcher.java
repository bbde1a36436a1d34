/*
 * Gates MainActivityGroup.requestPermission behind the camera and external-storage write
 * permissions. If both are already held, it is called at once; otherwise the system prompt is
 * shown, and onRequestPermissionsResult calls it only when every requested permission was granted.
 */
package com.belrotec.android.activity.product;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityGroupPermissionsDispatcher {
    /**
     * Request code that links the system's result callback back to this request; results with any
     * other code are ignored.
     */
    private static final int REQUEST_REQUESTPERMISSION = 15;

    private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private MainActivityGroupPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(MainActivityGroup target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }
    }

    static void onRequestPermissionsResult(MainActivityGroup target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPermission();
                }
                break;
            default:
                break;
        }
    }
}
