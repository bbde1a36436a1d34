// Stand-in for the payment service SDK (a service not rebuilt here): no payment is made. pay() answers "cancelled by the user" (resultStatus 6001)
// unless a test sets testResult to the answer it wants.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";
    /** The answer of pay(); set by tests. */
    public static String testResult = CANCELLED;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return testResult;
    }
}
