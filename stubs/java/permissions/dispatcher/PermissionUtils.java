/*
 * Stand-in for the PermissionsDispatcher library (not served by any registry): the permission
 * checks that the app's *PermissionsDispatcher classes make.
 */
package permissions.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** True when every permission is granted to this app. */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // A plain check for this process; the library uses PermissionChecker, which also
            // consults app ops, and skips permissions unknown at the device's API level.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /** True when the request returned results and all of them are grants. */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** True when the system would show a rationale for any of the permissions. */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) return true;
        }
        return false;
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String... permissions) {
        for (String permission : permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) return true;
        }
        return false;
    }
}
