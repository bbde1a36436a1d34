/*
 * Posts address requests to the member service through FinalHttpClient.postJsonAPI7, reading the
 * API user name and password from string resources on each call. Nothing is checked or parsed
 * here; the FinalAjaxCallBack gets whatever the client delivers.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

public class AddressManager {

    /**
     * 添加地址
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void AddorUpdateAddress(Context context, String json, String type, FinalAjaxCallBack finalAjaxCallBack) {
        // The same type value is both appended to the URL and sent as the operation name: for type
        // "X" the request goes to AddorUpdateAddress_url + "X" with method "X". A null type makes
        // the URL end in "null".
        FinalHttpClient.postJsonAPI7(context, Urls.AddorUpdateAddress_url + type, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, type, finalAjaxCallBack);
    }

    /**
     * 设置默认地址
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void SetDefaultAddress(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.SetDefaultCustAddr_url, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.SetDefaultCustAddr_method, finalAjaxCallBack);
    }

    /**
     * 获取海外收货地址
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void GetForeignAreaList(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.getForeignAreaList_url, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.getForeignAreaList_method, finalAjaxCallBack);
    }
}
