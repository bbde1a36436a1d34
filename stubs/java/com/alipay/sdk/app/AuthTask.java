// Stand-in for the payment service SDK (a service not rebuilt here): no sign-in is made. auth() answers "cancelled by the user" (resultStatus 6001)
// unless a test sets testResult to the answer it wants.
package com.alipay.sdk.app;

import android.app.Activity;

public class AuthTask {
    /** The answer of auth(); set by tests. */
    public static String testResult = "resultStatus={6001};memo={用户取消};result={}";

    public AuthTask(Activity activity) {
    }

    /**
     * Returns at once, unlike the SDK's blocking auth.
     */
    public String auth(String authInfo, boolean isShowLoading) {
        return testResult;
    }
}
