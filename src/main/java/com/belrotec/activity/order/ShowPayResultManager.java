/*
 * Posts the given JSON text to the given url through FinalHttpClient.postJsonAPI7. Credentials
 * come from string resources and the API constants from Urls, and the reply goes to the supplied
 * callback.
 */
package com.belrotec.activity.order;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;

public class ShowPayResultManager {
	/**
	 * 判断是否有待砍价的订单
	 * 
	 * @param ctx
	 * @param url
	 * @param params
	 * @param finalAjaxCallBack
	 */
	public static void JudgeIsTOCut(Context ctx, String url,
			String params, FinalAjaxCallBack finalAjaxCallBack) {
		FinalHttpClient.postJsonAPI7(ctx, url, params, ctx.getString(R.string.spapiuser),
				ctx.getString(R.string.spapipwd), Urls.AppSPOrderApi,
				Urls.CutOrderUrl, finalAjaxCallBack);

	}
}
