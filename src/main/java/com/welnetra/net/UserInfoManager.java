/*
 * Sends two JSON POSTs through FinalHttpClient.postJsonAPI7 with the spapiuser and spapipwd
 * resources, and hands the reply straight to the caller's callback.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

public class UserInfoManager {

	public static void GetUserInfo(Context context, String params,
			FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetUserInfo, params,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPMemberApi,
				"AppIndex", callBack);

	}
	
	public static void GetHavePermit(Context context, String params,
			FinalAjaxCallBack callBack) {
		// Unlike GetUserInfo, the API name here is the literal "AppMiscApi", not a Urls constant.
		FinalHttpClient.postJsonAPI7(context, Urls.HavePermit_Url, params,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppMiscApi",
				"HavePermit", callBack);

	}

}
