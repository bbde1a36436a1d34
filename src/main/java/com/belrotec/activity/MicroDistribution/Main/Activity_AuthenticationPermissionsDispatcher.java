/*
 * Checks and requests the two SMS permissions for Activity_Authentication, and calls its showSMS
 * only when they are granted. If they are already held, the check calls showSMS directly;
 * otherwise it requests them with code 0. The permission result must be passed to
 * onRequestPermissionsResult to finish the flow.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class Activity_AuthenticationPermissionsDispatcher {
  private static final int REQUEST_SHOWSMS = 0;

  private static final String[] PERMISSION_SHOWSMS = new String[] {"android.permission.RECEIVE_SMS", "android.permission.READ_SMS"};

  private Activity_AuthenticationPermissionsDispatcher() {
  }

  static void showSMSWithPermissionCheck(Activity_Authentication target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSMS)) {
      target.showSMS();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSMS, REQUEST_SHOWSMS);
    }
  }

  /**
   * Only request code 0 is handled. If any permission is denied, nothing happens.
   */
  static void onRequestPermissionsResult(Activity_Authentication target, int requestCode, int[] grantResults) {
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
