/*
 * Runs the activity's storage step only once READ_EXTERNAL_STORAGE is held. If the permission is
 * already granted, requestPermissionStorageWithPermissionCheck calls requestPermissionStorage
 * directly. Otherwise it asks the system with request code 19, and the activity must pass the
 * result to onRequestPermissionsResult, which then makes the call.
 */
package com.belrotec.ui.newproduct;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewProductDetailsActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTPERMISSIONSTORAGE = 19;

  private static final String[] PERMISSION_REQUESTPERMISSIONSTORAGE = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};

  private NewProductDetailsActivityPermissionsDispatcher() {
  }

  static void requestPermissionStorageWithPermissionCheck(NewProductDetailsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONSTORAGE)) {
      target.requestPermissionStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONSTORAGE, REQUEST_REQUESTPERMISSIONSTORAGE);
    }
  }

  static void onRequestPermissionsResult(NewProductDetailsActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSIONSTORAGE:
      // Runs the step only when every entry in grantResults is granted. A denial does nothing, and
      // results for other request codes are ignored.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermissionStorage();
      }
      break;
      default:
      break;
    }
  }
}
