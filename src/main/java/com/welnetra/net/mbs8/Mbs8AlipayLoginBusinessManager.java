/*
 * Sends two JSON requests through Mbs8BaseBusinessManager.baseRequest, which adds the
 * spapiuser/spapipwd credentials and calls postJsonAPI7.
 */
package com.welnetra.net.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;

public class Mbs8AlipayLoginBusinessManager extends Mbs8BaseBusinessManager {

    public static void SetDefaultAddress(Context context, String params, FinalAjaxCallBack callBack){
        // Takes its API name from Urls.MemberMobileApi, while getGetApipayAppAuthSign below uses
        // the literal "AppMemberApi".
        baseRequest(context, Urls.SetDefaultCustAddr_url, Urls.MemberMobileApi, Urls.SetDefaultCustAddr_method, params, callBack);
    }

    public static void getGetApipayAppAuthSign(Context context, String params, FinalAjaxCallBack callBack){
        baseRequest(context, Urls.GetApipayAppAuthSignUrl, "AppMemberApi", "GetApipayAppAuthSign", params, callBack);
    }
}
