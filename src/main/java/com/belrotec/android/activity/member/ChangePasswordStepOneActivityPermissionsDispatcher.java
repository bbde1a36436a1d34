/*
 * Runs showSMS behind a runtime check for the RECEIVE_SMS and READ_SMS permissions. If both are
 * held it calls showSMS at once; otherwise it requests them under code 3.
 * onRequestPermissionsResult then calls showSMS only when that code comes back with every
 * permission granted.
 */
package com.belrotec.android.activity.member;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChangePasswordStepOneActivityPermissionsDispatcher {
  private static final String[] PERMISSION_SHOWSMS = new String[] {"android.permission.RECEIVE_SMS", "android.permission.READ_SMS"};

  /**
   * Marks the permission result that belongs to this request; other request codes are ignored.
   */
  private static final int REQUEST_SHOWSMS = 3;

  private ChangePasswordStepOneActivityPermissionsDispatcher() {
  }

  static void showSMSWithPermissionCheck(ChangePasswordStepOneActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSMS)) {
      target.showSMS();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSMS, REQUEST_SHOWSMS);
    }
  }

  static void onRequestPermissionsResult(ChangePasswordStepOneActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWSMS:
        // Requires every entry in grantResults to be granted; a partial grant does nothing.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showSMS();
        }
        break;
      default:
        break;
    }
  }
}
