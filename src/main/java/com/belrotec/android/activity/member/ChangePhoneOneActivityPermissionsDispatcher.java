/*
 * Requests RECEIVE_SMS and READ_SMS for ChangePhoneOneActivity and calls its showSMS once they are
 * held. showSMSWithPermissionCheck calls it at once if the permissions are already granted,
 * otherwise it asks with request code 4. onRequestPermissionsResult calls showSMS only when every
 * result for that code is granted and ignores other codes.
 */
package com.belrotec.android.activity.member;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChangePhoneOneActivityPermissionsDispatcher {
  private static final int REQUEST_SHOWSMS = 4;

  private static final String[] PERMISSION_SHOWSMS = new String[] {android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.READ_SMS};

  private ChangePhoneOneActivityPermissionsDispatcher() {
  }

  static void showSMSWithPermissionCheck(ChangePhoneOneActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSMS)) {
      target.showSMS();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSMS, REQUEST_SHOWSMS);
    }
  }

  static void onRequestPermissionsResult(ChangePhoneOneActivity target, int requestCode,
      int[] grantResults) {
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
