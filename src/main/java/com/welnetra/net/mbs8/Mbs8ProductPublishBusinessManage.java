/*
 * Wraps two product endpoints, category attributes and product detail, each in two forms. The
 * String overload passes the URL, the POPProductApi name, a method-name literal and the params
 * string to the inherited ptrBaseRequest. The Map overload posts the map to the same URL through
 * FinalHttpClient.postHashMapParams.
 */
package com.welnetra.net.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;

import java.util.Map;

public class Mbs8ProductPublishBusinessManage extends Mbs8BaseBusinessManager{
	public static void getCategoryAttrs(Context ctx,
			String params, FinalAjaxCallBack callBack) {
		final String method = "CategoryAttrs";
		ptrBaseRequest(ctx, Urls.CategoryAttrsUrl,
				Urls.POPProductApi, method, params, callBack);
	}

	/**
	 * The Map form skips ptrBaseRequest, so no API or method name travels with the map.
	 */
	public static void getCategoryAttrs(Context ctx,
			Map<String, String> params, FinalAjaxCallBack callBack) {
		FinalHttpClient.postHashMapParams(ctx, Urls.CategoryAttrsUrl,
				params, callBack);
	}

	public static void getProductDetail(Context ctx,
			String params, FinalAjaxCallBack callBack) {
		final String method = "ProductDetail";
		ptrBaseRequest(ctx, Urls.ProductDetailUrl,
				Urls.POPProductApi, method, params, callBack);
	}

	public static void getProductDetail(Context ctx,
			Map<String, String> params, FinalAjaxCallBack callBack) {
		FinalHttpClient.postHashMapParams(ctx, Urls.ProductDetailUrl,
				params, callBack);
	}
}
