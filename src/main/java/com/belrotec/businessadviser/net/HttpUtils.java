/*
 * Sends HTTP requests with afinal's FinalHttp, each with a timeout of TIMEOUT_CONNECTION.
 * BAVpostJsonAPI signs a JSON POST. It hashes the user, password, service and method names, a
 * yyyyMMddHHmmss timestamp, a fresh GUID and a resource string, encrypts the hash with the
 * password, and sends it with the timestamp, GUID and user as headers. AfinalGet appends its map
 * to the URL as a URL-encoded query string.
 */
package com.belrotec.businessadviser.net;

import android.content.Context;

import com.belrotec.R;
import com.belrotec.utils.AesHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;

public class HttpUtils {
	public static final int TIMEOUT_CONNECTION = 30000;

	// BAV项目中使用的接口

	public static void BAVpostJsonAPI(Context context, String url,
                                      String params, String spapiuser, String spapipwd,
                                      String ServiceName, String MethodName,
                                      final AjaxCallBack<String> callBack) {

		FinalHttp finalHttp = new FinalHttp();
		String currentime = Tools.getTime("yyyyMMddHHmmss");
		String guid = Tools.getGUID();
		String securityString = AesHelper.MD5Hash(spapiuser, spapipwd,
				ServiceName, MethodName, currentime, guid,
				context.getString(R.string.linkstring));
		String sign = AesHelper.encrypt(securityString, spapipwd);
		// If encryption gives null, the method returns quietly and the callback is never called.
		if (sign == null)
			return;
		finalHttp.addHeader("authtype", "TOKEN2");
		finalHttp.addHeader("timestamp", currentime);
		finalHttp.addHeader("guid", guid);
		finalHttp.addHeader("sign", sign);
		finalHttp.addHeader("molauser", spapiuser);

		finalHttp.configTimeout(TIMEOUT_CONNECTION);

		StringEntity bodyEntity = null;
		try {
			// With null or blank params the body stays null, so the POST goes out without a body.
			if (params != null && !params.trim().equals("")) {
				bodyEntity = new StringEntity(params, "UTF-8");
			}
			finalHttp.post(url, bodyEntity, "application/json;charset=utf-8",
					callBack);
		} catch (Exception e) {
			// Errors while building or starting the request are only logged; the callback is not
			// told.
			LogUtils.e("HttpConnect_Exception", "Exception>>>" + e.getMessage());
		}
	}

	public static void AfinalGet(Context mContext, String url,
                                 Map<String, String> params, final AjaxCallBack<String> callBack) {
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configTimeout(TIMEOUT_CONNECTION);
		StringBuilder sb = new StringBuilder();
		sb.append(url + "?");
		if (params != null && params.size() != 0) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				try {
					// A null or empty value still sends its key with nothing after it, for example
					// {a=null} gives url?a=.
					if (param.getValue() != null && !param.getValue().equals("")) {
						sb.append(param.getKey());
						sb.append("=");
						sb.append(URLEncoder.encode(param.getValue(), "utf-8"));
					} else {
						sb.append(param.getKey());
						sb.append("=");
						sb.append("");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				sb.append("&");
			}
			// Each pair ends with '&', and this drops the last one, so {a=1, b=x y} becomes
			// url?a=1&b=x+y, in map iteration order.
			sb.deleteCharAt(sb.length() - 1);
			finalHttp.get(sb.toString(), callBack);
		} else {
			// A null or empty map sends the URL as given, with no trailing '?'.
			finalHttp.get(url, callBack);
		}
	}
}
