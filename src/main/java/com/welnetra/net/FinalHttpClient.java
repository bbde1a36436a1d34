/*
 * Builds and sends HTTP requests with the afinal FinalHttp client; each method creates its own
 * FinalHttp, sets a timeout, headers and, for https URLs, an SSL socket factory, then posts a
 * form, JSON or multipart body or issues a GET. The signed variants (postJsonAPI7, its AsyncTask
 * form and ImageFileUpload) derive a sign from user, pwd, api, method, a fresh timestamp and GUID,
 * and the linkstring string, and send it in headers. Other variants add the fixed guid value or a
 * DES-based sign to the body. Results go to the callback passed in.
 */
package com.welnetra.net;

import android.content.Context;
import android.text.TextUtils;

import com.belrotec.R;
import com.belrotec.utils.AesHelper;
import com.belrotec.utils.DESTools;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装HTTP
 * 
 */
public class FinalHttpClient {
	
	public static final String TAG = FinalHttpClient.class.getSimpleName();
	/**
	 * Value passed to configTimeout by most methods; postHashMapParams and
	 * postHashMapParamsAndDesEncrypt pass 30000 instead.
	 */
	public static final int TIME_OUT = 120000;
	/**
	 * Used by the form posts, including postHashMapParamsAndDesEncrypt; the JSON posts use
	 * CONTENT_TYPE_JSON.
	 */
	public static final String CONTENT_TYPE = "application/x-www-form-urlencoded;charset=utf-8";
	
    /**
	 * 以表单形式提交 data 参数
	 * @param postURL 访问URL
	 * @param postString 请求的数据
	 */
	public static void testPostWithOutParams(Context context, String postURL,String postString,
			AjaxCallBack<String> ajaxCallBack) 
	{
    	FinalHttp fh = new FinalHttp();
		StringEntity entity = null;
		// The data value is appended without URL encoding, so the caller must encode postString
		// itself if it contains & or =.
		postString = "guid=YOUR_APP_GUID&data="+postString;
		fh.configTimeout(TIME_OUT);
		try {
			if (postString != null && !postString.trim().equals(""))
				entity = new StringEntity(postString, HTTP.UTF_8);
			fh.post(postURL, entity, CONTENT_TYPE, ajaxCallBack);
		} catch (Exception e) {
			// Any failure here, including one from post, is only logged, and the callback is not
			// told.
			LogUtils.e("Exception", "Exception");
		}
	}

	/**
	 * Adds a guid entry to the caller's map, then joins the pairs as key=value with &,
	 * URL-encoding each non-empty value as UTF-8 and writing null or empty values as key=.
	 * Example: a map with a set to x y and b empty yields a=x+y&b= plus the guid pair, in the
	 * map's iteration order.
	 */
	private static String mapHashMapParams(Map<String, String> param) {
        StringBuilder sb = new StringBuilder();
        param.put("guid", "YOUR_APP_GUID");
        if (param != null && param.size() != 0) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                try {
					if (entry.getValue() !=null&& !entry.getValue().equals("")){
						sb.append(entry.getKey());
						sb.append("=");
						sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
					}else{
						sb.append(entry.getKey());
						sb.append("=");
						sb.append("");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
                sb.append("&");
            }
        }
        // Removes the trailing & the loop leaves after the last pair.
        return sb.deleteCharAt(sb.length() - 1).toString();
    }
    
    public static void postHashMapParams(Context context, String url, Map<String, String> data, AjaxCallBack<String> callBack)
    {
		FinalHttp fh = new FinalHttp();
		//如果是https
		if(isHttps(url)) fh.configSSLSocketFactory(getSSLSocketFactory());
		fh.configTimeout(30000);
		String postString = mapHashMapParams(data);
		StringEntity entity = null;
		try {
			if (postString != null && !postString.trim().equals(""))
				entity = new StringEntity(postString, HTTP.UTF_8);
			fh.post(url, entity, CONTENT_TYPE, callBack);
		} catch (Exception e) {
		}
    }
    
    /**
     * The whole map is encrypted by DESTools.encryptMap and sent as the body, with no guid added.
     * Any exception, from encryption or posting, is reported through callBack.onFailure with error
     * number 0.
     */
    public static void postHashMapParamsAndDesEncrypt(Context context, String url, Map<String, String> data, AjaxCallBack<String> callBack){
    	try {
    		String desData = DESTools.encryptMap(data);
    		
    		FinalHttp fh = new FinalHttp();
    		fh.configTimeout(30000);
    		StringEntity entity = null;
    		if (desData != null && !desData.trim().equals(""))
				entity = new StringEntity(desData, HTTP.UTF_8);
    		fh.post(url, entity, CONTENT_TYPE, callBack);
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onFailure(e, 0, e.getMessage());
		}
    }
    
    /**
     * Parses jsonParams, with null or blank becoming an empty object, and delegates to the
     * JSONObject overload; malformed JSON goes to callBack.onFailure with error number 0 and
     * nothing is sent.
     */
    public static void postJsonParamsAndDesEncrypt(Context context, String url, String jsonParams, AjaxCallBack<String> callBack){
    	
    	JSONObject jObj;
		try {
			if (jsonParams != null && !jsonParams.trim().equals(""))
				jObj = new JSONObject(jsonParams);
			else jObj = new JSONObject();
			
			postJsonParamsAndDesEncrypt(context, url, jObj, callBack);
		} catch (JSONException e1) {
			callBack.onFailure(e1, 0, e1.getMessage());
		}
    }
    
    /**
     * Copies every key of jObj into a string map, signs that map with DESTools.encryptMap2MD5,
     * then adds guid and sign to the same object and posts it as JSON. Because the sign is
     * computed first, guid and sign are not part of the signed data. jObj is modified in place, so
     * the caller's object gains both keys.
     */
    public static void postJsonParamsAndDesEncrypt(Context context, String url, JSONObject jObj, AjaxCallBack<String> callBack){
    	try {
    		Iterator<String> it = jObj.keys();
    		HashMap<String, String> data = new HashMap<String, String>();
    		while(it.hasNext()){
    			String key = it.next();
    			data.put(key, jObj.get(key).toString());
    		}
    		String sign = DESTools.encryptMap2MD5(data);
			LogUtils.d(TAG, "sign = " + sign);
			jObj.put("guid", "YOUR_APP_GUID");
			jObj.put("sign", sign);
			String desData = jObj.toString();
			LogUtils.i(TAG, "转换后的 data = " + desData);
    		FinalHttp fh = new FinalHttp();
    		//如果是https
    		if(isHttps(url)) fh.configSSLSocketFactory(getSSLSocketFactory());
    		fh.configTimeout(TIME_OUT);
    		StringEntity entity = null;
    		if (desData != null && !desData.trim().equals(""))
				entity = new StringEntity(desData, HTTP.UTF_8);
    		// CONTENT_TYPE_JSON is declared further down, but as a static final String initialised
    		// with a literal it is a constant, so it is already set here.
    		fh.post(url, entity, CONTENT_TYPE_JSON, callBack);
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onFailure(e, 0, e.getMessage());
		}
    }
    
    /**
     * Same signing and headers as postJsonAPI7, but the body is sent exactly as given, with no
     * guid added, through FinalHttpAsyncTask, which the caller can cancel. Returns null when the
     * sign is null or building the task throws, so callers must check the result before using it.
     */
    public static FinalHttpAsyncTask postJsonAPI7WithAsyncTask(Context context, String url, String jsonParams, String user, String pwd, String api, String method, BaseAjaxCallBack<String> callBack){
		FinalHttp fh = new FinalHttp();
		//如果是https
		if(isHttps(url)) fh.configSSLSocketFactory(getSSLSocketFactory());
		//时间戳
		String timestamp = Tools.getTimeStame();
		String guid = Tools.getGUID();
		// The hash input combines the credentials, the api and method names, this call's timestamp
		// and GUID, and the linkstring string; AesHelper.encrypt then encrypts the hash with pwd
		// to form the sign header.
		String tempSign = AesHelper.MD5Hash(user, pwd, api, method, timestamp, guid,
				context.getString(R.string.linkstring));
		String sign = AesHelper.encrypt(tempSign, pwd);
		FinalHttpAsyncTask task = null;
        // A null sign skips the request entirely, and no callback method is invoked.
        if(sign != null){
        	fh.addHeader("authtype", "TOKEN2"); // 认证类型
    		fh.addHeader("timestamp", timestamp);	// 时间戳
    		fh.addHeader("guid", guid);	// Guid
    		fh.addHeader("sign", sign);		// Sign
    		fh.addHeader("molauser", user);
    		fh.configTimeout(TIME_OUT);
			try {
				StringEntity entity = null;
				if (jsonParams != null && !jsonParams.trim().equals(""))
					entity = new StringEntity(jsonParams, HTTP.UTF_8);
				task = new FinalHttpAsyncTask();
				task.setStringEntity(entity);
				task.setUrl(url);
				task.setCallBack(callBack);
				task.execute(fh);
			} catch (Exception e) {
				LogUtils.e("Exception", "Exception");
			}
        }
        
        return task;
    }
    
    public static void postJsonAPI7(Context context, String url, String jsonParams, String user, String pwd, String api, String method, AjaxCallBack<String> ajaxCallBack){
		FinalHttp fh = new FinalHttp();
		//如果是https
		if(isHttps(url)) fh.configSSLSocketFactory(getSSLSocketFactory());
		//时间戳
		String timestamp = Tools.getTimeStame();
		String guid = Tools.getGUID();
		String tempSign = AesHelper.MD5Hash(user, pwd, api, method, timestamp, guid,
				context.getString(R.string.linkstring));
		String sign = AesHelper.encrypt(tempSign, pwd);
        // A null sign returns at once, so the callback gets neither success nor failure.
        if(sign == null) return;
		fh.addHeader("authtype", "TOKEN2"); // 认证类型
		fh.addHeader("timestamp", timestamp);	// 时间戳
		fh.addHeader("guid", guid);	// Guid
		fh.addHeader("sign", sign);		// Sign
		fh.addHeader("molauser", user);
		fh.configTimeout(TIME_OUT);
		try {
			JSONObject jObj;
			if (jsonParams != null && !jsonParams.trim().equals(""))
				jObj = new JSONObject(jsonParams);
			else jObj = new JSONObject();
			//判断该json里面有没有guid或者Guid参数 没有的话 添加
			if(!(jObj.has("guid")||jObj.has("Guid"))){
				jObj.put("guid", "YOUR_APP_GUID");
			}
			jsonParams = jObj.toString();
			fh.post(url, new StringEntity(jsonParams, HTTP.UTF_8), CONTENT_TYPE_JSON, ajaxCallBack);
		} catch (Exception e) {
			// Parse or post failures are only logged; ajaxCallBack is not called.
			LogUtils.e("HttpConnect_Exception", "Exception>>>" + e.getMessage());
		}
    }
    
    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    
    /**
     * Posts params as a JSON body with no timeout, headers or guid; it is sent exactly as passed.
     */
    public static void simplePostJson(String url, String params, FinalAjaxCallBack callBack){
    	FinalHttp fh = new FinalHttp();  
    	try {
			fh.post(url, new StringEntity(params, HTTP.UTF_8), CONTENT_TYPE_JSON, callBack);
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Appends the parameters after an &, so url must already hold a query string: one ending in
     * ?a=1 becomes ?a=1&ordersource=11&overseatype=0 followed by the caller's pairs in map order.
     * ordersource and overseatype overwrite any values the caller's map already had for those
     * keys.
     */
    public static void getJson(Context context, String url, Map<String, String> param, AjaxCallBack<String> ajaxCallBack){
    	FinalHttp fh = new FinalHttp();  
		fh.configTimeout(TIME_OUT);
    	StringBuilder sb = new StringBuilder();
    	sb.append(url + "&");
    	param.put("ordersource", "11");
    	param.put("overseatype", "0");
    	if (param != null && param.size() != 0) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
            	try {
					if (entry.getValue() !=null&& !entry.getValue().equals("")){
						sb.append(entry.getKey());
						sb.append("=");
						sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
					}else{
						sb.append(entry.getKey());
						sb.append("=");
						sb.append("");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
                sb.append("&");
            }
            // Drops the trailing & the loop leaves after the last pair.
            url = sb.deleteCharAt(sb.length() - 1).toString();
        }
    	fh.get(url, ajaxCallBack);
    }
	
	/**
	 * Plain GET with FinalHttp defaults and no query building.
	 */
	public static void get (Context context, String url, AjaxCallBack<String> ajaxCallBack){
		FinalHttp fh = new FinalHttp();
		fh.get(url, ajaxCallBack);
	}
	
	/**
	 * Uploads each file as a multipart part named after its file name without the extension, with
	 * the same signed headers as postJsonAPI7. For example, a path ending in /photo1.jpg becomes a
	 * part named photo1. A null context or a null sign returns without calling the callback.
	 */
	public static void ImageFileUpload(Context context, String url, List<String> files, String user, String pwd, String api, String method, FinalAjaxCallBack ajaxCallBack) {
		if (context == null) return;
		FinalHttp fh = new FinalHttp();
		String timestamp = Tools.getTimeStame();
		String guid = Tools.getGUID();
		String tempSign = AesHelper.MD5Hash(user, pwd, api, method, timestamp, guid,
				context.getString(R.string.linkstring));
		String sign = AesHelper.encrypt(tempSign, pwd);
        if(sign == null) return;
		fh.addHeader("authtype", "TOKEN2"); // 认证类型
		fh.addHeader("timestamp", timestamp);	// 时间戳
		fh.addHeader("guid", guid);	// Guid
		fh.addHeader("sign", sign);		// Sign
		fh.addHeader("molauser", user);
		fh.configTimeout(TIME_OUT);
		//如果是https
		if(isHttps(url)) fh.configSSLSocketFactory(getSSLSocketFactory());
		AjaxParams params = new AjaxParams();
		try {
			for (int i = 0; i < files.size(); i++) {
				File photo = new File(files.get(i));
				String filePath = files.get(i);
				// A path with no dot makes substring throw; this is caught below and only logged,
				// so nothing is sent.
				String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
				params.put(fileName, photo);
			}
			fh.post(url, params, ajaxCallBack);
		} catch (Exception e) {
			LogUtils.e("testFileUpload", "Exception");
		}
	}
    
    /**
	 * 
	 * 获取https访问的SSLSocketFactory实例
	 * 
	 * @return
	 */
	public static SSLSocketFactory getSSLSocketFactory()
	{
		// Returns the default Apache HttpClient SSLSocketFactory; every https request in this
		// class gets its factory from here.
		return SSLSocketFactory.getSocketFactory();
	}
	
	/**
	 * 
	 * 是否为https请求
	 * 
	 * @param url
	 * @return boolean
	 */
	public static boolean isHttps(String url)
	{
		return !TextUtils.isEmpty(url) && (url.contains("https://") || url.contains("Https://"));
	}

}
