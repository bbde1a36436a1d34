/*
 * Asks for CALL_PHONE on behalf of OrderListDetailFragment and calls its
 * requestPermissionCallPhone once the permission is held, either right away or after the grant
 * result comes back.
 */
package com.belrotec.activity.mbs8.tradeMgmt.fragment;

import permissions.dispatcher.PermissionUtils;

final class OrderListDetailFragmentPermissionsDispatcher {

    /**
     * Ties the system's answer back to this permission; onRequestPermissionsResult ignores other
     * codes.
     */
    private static final int REQUEST_REQUESTPERMISSIONCALLPHONE = 22;
    private static final String[] PERMISSION_REQUESTPERMISSIONCALLPHONE = new String[]{"android.permission.CALL_PHONE"};

    private OrderListDetailFragmentPermissionsDispatcher() {
    }

    static void requestPermissionCallPhoneWithPermissionCheck(OrderListDetailFragment target) {
        // If the permission is already held, the target runs at once; otherwise the fragment asks
        // the system, and the answer returns under request code 22.
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSIONCALLPHONE)) {
            target.requestPermissionCallPhone();
        } else {
            target.requestPermissions(PERMISSION_REQUESTPERMISSIONCALLPHONE, REQUEST_REQUESTPERMISSIONCALLPHONE);
        }
    }

    /**
     * 处理权限申请结果
     * @param target
     * @param requestCode
     * @param grantResults
     */
    static void onRequestPermissionsResult(OrderListDetailFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {

            case REQUEST_REQUESTPERMISSIONCALLPHONE:
                // The target runs only when verifyPermissions accepts the grant results; a denial
                // does nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPermissionCallPhone();
                }
                break;
            default:
                break;
        }
    }
}
