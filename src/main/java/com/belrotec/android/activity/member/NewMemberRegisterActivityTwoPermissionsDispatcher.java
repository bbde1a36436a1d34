/*
 * Gates NewMemberRegisterActivityTwo.showSMS on RECEIVE_SMS and READ_SMS:
 * showSMSWithPermissionCheck calls showSMS at once when both are held, and otherwise asks the
 * system using request code 18. onRequestPermissionsResult calls showSMS only for that code and
 * only when all results are granted, so a denial does nothing.
 */
package com.belrotec.android.activity.member;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewMemberRegisterActivityTwoPermissionsDispatcher {
  private static final int REQUEST_SHOWSMS = 18;

  private static final String[] PERMISSION_SHOWSMS = new String[]{"android.permission.RECEIVE_SMS", "android.permission.READ_SMS"};

  private NewMemberRegisterActivityTwoPermissionsDispatcher() {
  }

  static void showSMSWithPermissionCheck(NewMemberRegisterActivityTwo target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSMS)) {
      target.showSMS();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSMS, REQUEST_SHOWSMS);
    }
  }

  static void onRequestPermissionsResult(NewMemberRegisterActivityTwo target, int requestCode,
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
