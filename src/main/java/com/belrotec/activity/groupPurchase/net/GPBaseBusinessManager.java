/*
 * Sends group-purchase calls through FinalHttpClient.postJsonAPI7, adding the strings read from
 * R.string.spapiuser and R.string.spapipwd; context must be non-null because getString is called
 * on it.
 */
package com.belrotec.activity.groupPurchase.net;

import android.content.Context;

import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.belrotec.R;

public class GPBaseBusinessManager extends BaseBusinessManager {

    public static void baseRequest(final Context context, String postUrl, String method_module_name, String method_name, String method_params, FinalAjaxCallBack ajaxCallBack) {
        // postJsonAPI7 takes method_params third and the module and method names after the two
        // resource strings, an order unlike baseRequest's own parameters.
        FinalHttpClient.postJsonAPI7(context, postUrl, method_params, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), method_module_name, method_name, ajaxCallBack);
    }
}
