/*
 * Fetches the theme URL from the product service with credentials read from string resources; the
 * callback gets the raw client result.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

public class AppStartManager {

    public static void GetThemeUrl(Context context, String jsonStr, FinalAjaxCallBack callBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.GetThemeUrl, jsonStr, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPSPProductApi, Urls.GetThemeUrlMethod, callBack);
    }
}
