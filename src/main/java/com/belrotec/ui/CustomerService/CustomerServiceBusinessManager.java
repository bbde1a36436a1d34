/*
 * Sends the four customer-service list requests (browse history, favorites, orders and shopping
 * cart) as a prebuilt JSON parameter string through FinalHttpClient.postJsonAPI7. Each public
 * method only chooses a URL, controller and method name, then hands off to baseRequest. The result
 * arrives asynchronously on the caller's callback.
 */
package com.belrotec.ui.CustomerService;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;

public class CustomerServiceBusinessManager {

    public static void getHistory(Context context, String params, FinalAjaxCallBack callback) {
        baseRequest(context, Urls.BrowseHistoryListV2_Url, Urls.MemberMobileApi, Urls.BrowseHistoryListV2_Method, params, callback);
    }

    public static void getFavorite(Context context, String params, FinalAjaxCallBack callback) {
        baseRequest(context, Urls.GetFavoriteListV2URL, Urls.APPSPProductApi, "GetFavoriteListV2", params, callback);
    }

    public static void getOrders(Context context, String params, FinalAjaxCallBack callback) {
        baseRequest(context, Urls.OrderList_Url, "APPSPOrderApi", "OrderList", params, callback);
    }

    public static void getCart(Context context, String params, FinalAjaxCallBack callback) {
        baseRequest(context, Urls.GetShoppingCarData, Urls.APPSPCartApi, Urls.ShoppingCartMethod, params, callback);
    }

    /**
     * The API user and password come from the context's string resources, so context must be
     * non-null. params is forwarded as given, which means each caller owns the JSON keys and
     * format of its request.
     */
    private static void baseRequest(Context context, String url, String controller, String method, String params, FinalAjaxCallBack callback) {
        FinalHttpClient.postJsonAPI7(context, url, params, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), controller, method, callback);
    }
}
