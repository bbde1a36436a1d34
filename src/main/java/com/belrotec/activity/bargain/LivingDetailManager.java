/*
 * Posts a JSON body to the given URL through FinalHttpClient, adding the CMS API user and password
 * from string resources and the CmsApi and GetAdById endpoint names; the callback receives the
 * response.
 */
package com.belrotec.activity.bargain;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;

public class LivingDetailManager {
	
	public static void getLivingMessage(Context context, String url,
			String json, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, url, json, context
				.getString(R.string.cmsapiuser), context
				.getString(R.string.cmsapipwd), Urls.CmsApi,
				Urls.GetAdById, callBack);
	}

}
