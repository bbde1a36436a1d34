/*
 * Runs the runtime permission check for DefaultVolumeBodyFragment's picture upload. If camera and
 * external-storage write are both granted, it calls doPermissionUploadPic at once. Otherwise it
 * has the fragment request them under one request code, and it settles the answer when the
 * fragment forwards the result.
 */
package com.belrotec.activity.customizedMgmt.fragment;

import permissions.dispatcher.PermissionUtils;

final class DefaultVolumeBodyFragmentPermissionsDispatcher {

    private static final int REQUEST_DOPERMISSIONUPLOADPIC = 7;

    private static final String[] PERMISSION_DOPERMISSIONUPLOADPIC = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private DefaultVolumeBodyFragmentPermissionsDispatcher() {
    }

    static void doPermissionUploadPicWithPermissionCheck(DefaultVolumeBodyFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOPERMISSIONUPLOADPIC)) {
            target.doPermissionUploadPic();
        } else {
            // The outcome arrives in the fragment's onRequestPermissionsResult under this code,
            // which then calls onRequestPermissionsResult below.
            target.requestPermissions(PERMISSION_DOPERMISSIONUPLOADPIC, REQUEST_DOPERMISSIONUPLOADPIC);
        }
    }

    static void onRequestPermissionsResult(DefaultVolumeBodyFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOPERMISSIONUPLOADPIC:
                // If every permission was granted, the picker opens. On denial where no rationale
                // would be shown, the never-ask-again handler runs. A denial that still allows a
                // rationale does nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.doPermissionUploadPic();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOPERMISSIONUPLOADPIC)) {
                    target.doNeverRequestPermissionUploadPic();
                }
                break;
            // Codes from other permission requests are ignored.
            default:
                break;
        }
    }
}
