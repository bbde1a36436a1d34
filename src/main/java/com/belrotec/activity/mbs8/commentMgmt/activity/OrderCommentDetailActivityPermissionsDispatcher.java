/*
 * Makes requestPermissionCallPhone on OrderCommentDetailActivity run only while CALL_PHONE is
 * granted. If the permission is already held, it calls the method at once. If not, it requests the
 * permission with code 20, and the activity's onRequestPermissionsResult forwards the outcome
 * here. The method is then called only when every result is a grant; a denial or an unrelated
 * request code does nothing.
 */
package com.belrotec.activity.mbs8.commentMgmt.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class OrderCommentDetailActivityPermissionsDispatcher {
  /**
   * This code ties the permission request to its result; onRequestPermissionsResult ignores any
   * other code.
   */
  private static final int REQUEST_REQUESTPERMISSIONCALLPHONE = 20;

  private static final String[] PERMISSION_REQUESTPERMISSIONCALLPHONE = new String[] {"android.permission.CALL_PHONE"};

  /**
   * The private constructor keeps this a static-only helper.
   */
  private OrderCommentDetailActivityPermissionsDispatcher() {
  }

  static void requestPermissionCallPhoneWithPermissionCheck(OrderCommentDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONCALLPHONE)) {
      target.requestPermissionCallPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONCALLPHONE, REQUEST_REQUESTPERMISSIONCALLPHONE);
    }
  }

  static void onRequestPermissionsResult(OrderCommentDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSIONCALLPHONE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermissionCallPhone();
      }
      break;
      default:
      break;
    }
  }
}
