/*
 * Runs MyAccountActivity.requestPermission only when the camera and read-external-storage
 * permissions are held. If they are missing, it asks the system with request code 16. When the
 * activity forwards the answer, it calls requestPermission only if every result is granted.
 */
package com.belrotec.android.activity.member;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MyAccountActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTPERMISSION = 16;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

  private MyAccountActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(MyAccountActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
          ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }
  }

  static void onRequestPermissionsResult(MyAccountActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION: {
        // Nothing happens when any permission is denied.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestPermission();
        } 
      }
    }
  }
}
