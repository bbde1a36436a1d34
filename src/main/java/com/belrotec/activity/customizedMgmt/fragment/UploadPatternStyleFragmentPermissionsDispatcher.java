/*
 * Makes the fragment's album-opening action wait for the camera and external-storage write
 * permissions. The check method runs the action at once when both are held, or else asks for both
 * under request code 26. The fragment's permission callback passes the result here, which runs the
 * action on a grant.
 */
package com.belrotec.activity.customizedMgmt.fragment;

import permissions.dispatcher.PermissionUtils;

final class UploadPatternStyleFragmentPermissionsDispatcher {
    private static final int REQUEST_DOPERMISSIONOPENALBUM = 26;

    private static final String[] PERMISSION_DOPERMISSIONOPENALBUM = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private UploadPatternStyleFragmentPermissionsDispatcher() {
    }

    static void doPermissionOpenAlbumWithPermissionCheck(UploadPatternStyleFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOPERMISSIONOPENALBUM)) {
            target.doPermissionOpenAlbum();
        } else {
            target.requestPermissions(PERMISSION_DOPERMISSIONOPENALBUM, 26);
        }
    }

    static void onRequestPermissionsResult(UploadPatternStyleFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOPERMISSIONOPENALBUM:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.doPermissionOpenAlbum();
                } else {
                    // After a denial, a false rationale check is taken to mean the user chose not
                    // to be asked again. A denial that still allows a rationale does nothing.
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
