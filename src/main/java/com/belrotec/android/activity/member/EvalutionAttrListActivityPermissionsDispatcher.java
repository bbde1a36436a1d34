/*
 * Runs EvalutionAttrListActivity.doPermissionUploadPic only when camera and external-storage write
 * permissions are granted. The check method calls it at once if both are already held, otherwise
 * requests them under code 8. The activity must forward its permission results here: full approval
 * runs the action, while a refusal with no rationale to show calls
 * doNeverRequestPermissionUploadPic.
 */
package com.belrotec.android.activity.member;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EvalutionAttrListActivityPermissionsDispatcher {
  private static final int REQUEST_DOPERMISSIONUPLOADPIC = 8;

  private static final String[] PERMISSION_DOPERMISSIONUPLOADPIC = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private EvalutionAttrListActivityPermissionsDispatcher() {
  }

  static void doPermissionUploadPicWithPermissionCheck(EvalutionAttrListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOPERMISSIONUPLOADPIC)) {
      target.doPermissionUploadPic();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DOPERMISSIONUPLOADPIC, REQUEST_DOPERMISSIONUPLOADPIC);
    }
  }

  static void onRequestPermissionsResult(EvalutionAttrListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOPERMISSIONUPLOADPIC:
      {
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.doPermissionUploadPic();
        } else {
          // A denial that still has a rationale to show does nothing, so the action can be
          // attempted again later.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOPERMISSIONUPLOADPIC)) {
        target.doNeverRequestPermissionUploadPic();
          }
        }
        break;
      }
      default:
        break;
    }
  }
}
