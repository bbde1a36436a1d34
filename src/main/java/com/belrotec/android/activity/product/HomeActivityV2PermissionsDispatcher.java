/*
 * Calls HomeActivityV2.requestPermissionCamera only once the camera permission is held:
 * immediately if it is already granted, otherwise after the system request succeeds. The activity
 * must forward its permission result to onRequestPermissionsResult for the second path to work.
 */
package com.belrotec.android.activity.product;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HomeActivityV2PermissionsDispatcher {

  /**
   * Ties the permission request to its result, so results carrying other request codes are
   * ignored.
   */
  private static final int REQUEST_REQUESTPERMISSIONCAMERA = 12;

  private static final String[] PERMISSION_REQUESTPERMISSIONCAMERA = new String[] {"android.permission.CAMERA" };

  private HomeActivityV2PermissionsDispatcher() {
  }

  static void requestPermissionCameraWithPermissionCheck(HomeActivityV2 target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONCAMERA)) {
      target.requestPermissionCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONCAMERA, REQUEST_REQUESTPERMISSIONCAMERA);
    }
  }

  static void onRequestPermissionsResult(HomeActivityV2 target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSIONCAMERA:
      // If verifyPermissions rejects the grant results, nothing is called and the camera action is
      // dropped.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermissionCamera();
      }
      break;
      default:
      break;
    }
  }
}
