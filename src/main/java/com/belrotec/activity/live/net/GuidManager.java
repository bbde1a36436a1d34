/*
 * Two thin request wrappers: each posts the caller's content string to its own Urls endpoint
 * through FinalHttpClient.postJsonAPI7, with the spapiuser and spapipwd string resources, the
 * live-broadcast API name and a method name, leaving the reply to the caller's FinalAjaxCallBack.
 */
package com.belrotec.activity.live.net;

import android.content.Context;

import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;

/**
 * 获取头像manager
 */
public class GuidManager extends BaseBusinessManager {
    /**
     * 获得guid
     *
     * @param context
     * @param content
     * @param callBack
     * @return void
     */
    public static void GetPhoneGuid(Context context, String content, FinalAjaxCallBack callBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.GetPhoneGuid_Url, content,
                context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
                Urls.APPLiveBroadcastApi, "GetPhoneGuid", callBack);
    }

    /**
     * 上传头像guid
     *
     * @param context
     * @param content
     * @param callBack
     * @return void
     */
    public static void SetPhoneGuid(Context context, String content, FinalAjaxCallBack callBack) {
        // Same call shape as GetPhoneGuid; only the URL and the "SetPhoneGuid" method name differ.
        FinalHttpClient.postJsonAPI7(context, Urls.SetPhoneGuid_Url, content,
                context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
                Urls.APPLiveBroadcastApi, "SetPhoneGuid", callBack);
    }
}
