/*
 * Controls access to the upload popup with the camera and storage runtime permissions. The check
 * method either calls doPermissionOpenAlbum at once or asks the system, and the activity forwards
 * the system's reply to onRequestPermissionsResult to finish the decision.
 */
package com.belrotec.android.activity.product;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BoutiqueActivityPermissionsDispatcher {
  /**
   * The activity forwards every permission result here, so this code picks out the request made by
   * this class.
   */
  private static final int REQUEST_DOPERMISSIONOPENALBUM = 1;

  private static final String[] PERMISSION_DOPERMISSIONOPENALBUM = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private BoutiqueActivityPermissionsDispatcher() {
  }

  static void doPermissionOpenAlbumWithPermissionCheck(@NonNull BoutiqueActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOPERMISSIONOPENALBUM)) {
      target.doPermissionOpenAlbum();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DOPERMISSIONOPENALBUM, REQUEST_DOPERMISSIONOPENALBUM);
    }
  }

  static void onRequestPermissionsResult(@NonNull BoutiqueActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOPERMISSIONOPENALBUM:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.doPermissionOpenAlbum();
      } else {
        // A denial where no rationale may be shown is treated as "never ask again". An ordinary
        // denial does nothing.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOPERMISSIONOPENALBUM)) {
          target.doNeverRequestPermissionOpenAlbum();
        }
      }
      break;
      default:
      break;
    }
  }
}
