/*
 * Lets ShopTypeActivity's requestPermissionRecordAudio run only once both the record-audio and
 * phone-state permissions are held. If both are already granted it calls straight through;
 * otherwise it asks the system with request code 25, and the result callback calls the target only
 * when that code returns with every permission granted.
 */
package com.belrotec.android.activity.shopping;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ShopTypeActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTPERMISSIONRECORDAUDIO = 25;

  private static final String[] PERMISSION_REQUESTPERMISSIONRECORDAUDIO = new String[]{"android.permission.RECORD_AUDIO","android.permission.READ_PHONE_STATE"};

  private ShopTypeActivityPermissionsDispatcher() {
  }

  static void requestPermissionRecordAudioWithPermissionCheck(ShopTypeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONRECORDAUDIO)) {
      target.requestPermissionRecordAudio();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONRECORDAUDIO, REQUEST_REQUESTPERMISSIONRECORDAUDIO);
    }
  }

  static void onRequestPermissionsResult(ShopTypeActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSIONRECORDAUDIO:
        // If either permission is denied, the target is not called and nothing is shown from here.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestPermissionRecordAudio();
        }
        break;
      default:
        break;
    }
  }
}
