/*
 * Runs OrderDetailActivity.requestPermissionCallPhone only once the CALL_PHONE runtime permission
 * is held. requestPermissionCallPhoneWithPermissionCheck calls it right away if the permission is
 * already granted; otherwise it asks the system, using request code 21. The activity must forward
 * its onRequestPermissionsResult here, and the method is called from there only when the grant
 * results verify.
 */
package com.belrotec.activity.mbs8.tradeMgmt.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class OrderDetailActivityPermissionsDispatcher {
  /**
   * Matches the system callback to this request; results carrying any other code are ignored.
   */
  private static final int REQUEST_REQUESTPERMISSIONCALLPHONE = 21;

  private static final String[] PERMISSION_REQUESTPERMISSIONCALLPHONE = new String[] {"android.permission.CALL_PHONE"};

  private OrderDetailActivityPermissionsDispatcher() {
  }

  static void requestPermissionCallPhoneWithPermissionCheck(OrderDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONCALLPHONE)) {
      target.requestPermissionCallPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONCALLPHONE, REQUEST_REQUESTPERMISSIONCALLPHONE);
    }
  }

  static void onRequestPermissionsResult(OrderDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSIONCALLPHONE:
      // When the user denies the request, nothing is called and no message is shown.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermissionCallPhone();
      }
      break;
      default:
      break;
    }
  }
}
