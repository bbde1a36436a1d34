/*
 * Checks and requests the map activity's runtime permissions, then runs the matching annotated
 * method. Each WithPermissionCheck method calls its target at once when all its permissions are
 * already held. Otherwise it asks the system using its own request code.
 * onRequestPermissionsResult later maps that code back and calls the target only if every
 * requested permission was granted.
 */
package com.belrotec.android.activity.other;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MBSMapActivityPermissionsDispatcher {

  /**
   * Request codes 13 and 14 only need to differ, so that the two results can be told apart.
   */
  private static final int REQUEST_REQUESTPERMISSIONCALLPHONE = 13;

  private static final int REQUEST_REQUESTPERMISSIONLOCATION = 14;

  private static final String[] PERMISSION_REQUESTPERMISSIONCALLPHONE = new String[]{"android.permission.CALL_PHONE"};

  /**
   * Both location permissions must be held before the direct path is taken.
   */
  private static final String[] PERMISSION_REQUESTPERMISSIONLOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private MBSMapActivityPermissionsDispatcher() {
  }

  static void requestPermissionCallPhoneWithPermissionCheck(MBSMapActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONCALLPHONE)) {
      target.requestPermissionCallPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONCALLPHONE, REQUEST_REQUESTPERMISSIONCALLPHONE);
    }
  }

  static void requestPermissionLocationWithPermissionCheck(MBSMapActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONLOCATION)) {
      target.requestPermissionLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONLOCATION, REQUEST_REQUESTPERMISSIONLOCATION);
    }
  }

  static void onRequestPermissionsResult(MBSMapActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSIONCALLPHONE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestPermissionCallPhone();
        }
        break;
      case REQUEST_REQUESTPERMISSIONLOCATION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestPermissionLocation();
        }
        break;
      // Results for any other request code are ignored.
      default:
        break;
    }
  }
}
