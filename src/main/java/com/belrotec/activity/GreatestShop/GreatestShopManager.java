/*
 * Sends the JSON parameter string to the handpicked-shop-list URL and method through
 * FinalHttpClient.postJsonAPI7, with credentials taken from string resources, and delivers the
 * response to the given callback.
 */
package com.belrotec.activity.GreatestShop;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;

public class GreatestShopManager {

    public static void GetShopList(Context ctx, String param, FinalAjaxCallBack callBack) {
        FinalHttpClient.postJsonAPI7(ctx, Urls.GetHandpickSetShopList_url, param,
                ctx.getString(R.string.spapiuser),
                ctx.getString(R.string.spapipwd),
                Urls.DecorateApi,
                Urls.GetHandpickSetShopList_method,
                callBack);
    }
}
