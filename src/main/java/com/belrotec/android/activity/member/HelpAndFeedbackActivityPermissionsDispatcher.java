/*
 * Runs HelpAndFeedbackActivity.requestPermissionCallPhone only once CALL_PHONE is granted. If the
 * permission is already held, the method is called at once; otherwise the system is asked with
 * request code 11. The activity must forward its permission result to onRequestPermissionsResult,
 * which calls the method only when every requested permission was granted. A denial does nothing.
 */
package com.belrotec.android.activity.member;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HelpAndFeedbackActivityPermissionsDispatcher {
	private static final int REQUEST_REQUESTPERMISSIONCALLPHONE = 11;

	private HelpAndFeedbackActivityPermissionsDispatcher() {
	}

	private static final String[] PERMISSION_REQUESTPERMISSIONCALLPHONE = new String[] { "android.permission.CALL_PHONE" };

	static void requestPermissionCallPhoneWithPermissionCheck(HelpAndFeedbackActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONCALLPHONE))
			target.requestPermissionCallPhone();
		else
			ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONCALLPHONE,
					REQUEST_REQUESTPERMISSIONCALLPHONE);
	}

	static void onRequestPermissionsResult(HelpAndFeedbackActivity target, int requestCode, int[] grantResults) {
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
