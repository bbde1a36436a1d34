/*
 * Requests a chat token by passing the caller's data and listener to baseRequest under
 * Urls.APPMemberApi with the method GetRongCloudToken.
 */
package com.welnetra.net;

import android.content.Context;


public class ImManager extends BaseBusinessManager {

	/**
	 * 获取融云聊天Token
	 */
	public static void getImToken(final Context context, String data, FinalAjaxCallBack listener){
		baseRequest(context, Urls.GetRongCloudToken_Url, Urls.APPMemberApi, "GetRongCloudToken", data, listener);
	}
}
