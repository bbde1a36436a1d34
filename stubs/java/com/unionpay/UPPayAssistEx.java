// Stand-in for the bank-card payment plug-in SDK (a service not rebuilt here): the plug-in is not
// installed, so startPay answers PLUGIN_NOT_FOUND (nothing is paid) unless a test sets testStartResult.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;
    /** The answer of startPay; set by tests. */
    public static int testStartResult = PLUGIN_NOT_FOUND;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return testStartResult;
    }

    /** There is no plug-in to install. */
    public static void installUPPayPlugin(Context context) {
    }
}
