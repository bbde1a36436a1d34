// Stand-in for the payment service SDK (a service not rebuilt here): no payment is made. pay() answers "cancelled by the user" (resultStatus 6001)
// unless a test sets testResult to the answer it wants; the order string of the last payment is kept in lastOrderInfo.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";
    /** The answer of pay(); set by tests. */
    public static String testResult = CANCELLED;

    /** The order string that the app handed over last. */
    public static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * Returns testResult at once, whereas the SDK's pay blocks until the payment ends.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        return testResult;
    }
}
