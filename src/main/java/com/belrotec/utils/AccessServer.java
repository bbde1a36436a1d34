/*
 * Static helpers that send HTTP requests to the app's servers and hand back the response body
 * parsed as a JSONObject, or null on any failure. The signed GET and POST methods read the device
 * id and screen size from the "system" SharedPreferences and the customer code fields from "user",
 * build an MD5 sign from the app key, udid, method name and a minute-precision time, and send all
 * of these as headers. postapi7 and postJsonAPI7 use a separate signing scheme built from an open
 * id, secret key and GUID. getSearchData, getSolrHotKeyword and link send no signing headers at
 * all. Every call builds its own DefaultHttpClient with two-minute timeouts and uses
 * getClientConnectionManager when the URL is HTTPS, so no client or connection state is shared
 * between calls.
 */
package com.belrotec.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;

import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.constant.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessServer {
	/**
	 * Scheme names and default ports used only by getClientConnectionManager to register plain
	 * HTTP on 80 and HTTPS on 443.
	 */
	private static final int Http_Port = 80;
	private static final int Https_Port = 443;
	private static final String Http = "http";
	private static final String Https = "https";

	/**
	 * Sends a signed GET to baseUrl + "/" + method with map as the query string and returns the
	 * parsed JSON body. It returns null if the app key cannot be read, a value cannot be encoded,
	 * the request fails, the status is not 200, or the body is not a JSON object. It blocks for up
	 * to the socket timeout, so it must run off the main thread.
	 */
	public static JSONObject get(Context context, String baseUrl, Map<String, String> map, String method) {
		String url = baseUrl + "/" + method;
		StringBuilder uri = new StringBuilder();
		uri.append(url);
		// The query is built in the map's iteration order; for example {a="x y", b=""} on base
		// "h/m" gives "h/m?a=x+y&b=", because URLEncoder turns a space into '+'. A null or empty
		// map adds no '?' at all.
		if (map != null && map.size() != 0) {
			uri.append("?");
			Set<Entry<String, String>> entrySet = map.entrySet();
			for (Entry<String, String> entry : entrySet) {
				try {
					// Null and empty values both produce "key=" with nothing after it, so the
					// server cannot tell a missing value from an empty one.
					if (entry.getValue() != null && !entry.getValue().equals(""))
						uri.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8"));
					else
						uri.append(entry.getKey()).append("=").append("");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					return null;
				}
				uri.append("&");
			}
			// Every entry appends a trailing '&', so exactly one is removed here; the map is known
			// to be non-empty at this point, so there is always one to remove.
			uri.deleteCharAt(uri.length() - 1);
		}
		// The time has minute precision (12 digits) and goes both into the sign and into the "t"
		// header, so the server can rebuild the same sign text only if both sides use the same
		// value.
		String t = Tools.getTime("yyyyMMddHHmm");
		String key = "";
		try {
			// A failure to obtain the app key ends the call with null before any request is built.
			key = Tools.getAppkey(context);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		SharedPreferences system = context.getSharedPreferences("system", Context.MODE_PRIVATE);
		// If no udid has been stored yet, the literal default is used both in the sign and in the
		// udid header, so the two always match.
		String udid = system.getString("udid", "testudid");
		// The sign text is the plain concatenation key + udid + method + t with no separators; the
		// query parameters are not part of it, so the sign does not cover them.
		String signText = key + udid + method + t;
		String sign = Tools.md5(signText);
		String screen = system.getString("screen_size", "Android480");
		SharedPreferences u = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String userid = u.getString("u_cuscode", "");
		String useriddes = u.getString("u_cusdes", "");
		// The full URL, query included, goes through Urls.toServer before the request object is
		// built; the https check below is made on url before that call and without the query.
		HttpGet httpGet = new HttpGet(Urls.toServer(uri.toString()));
		// These headers carry the device, user and version context; userid and useriddes are empty
		// strings when the user preferences hold nothing.
		httpGet.setHeader("platform_n", "android");
		httpGet.setHeader("udid", udid);
		httpGet.setHeader("sign", sign);
		httpGet.setHeader("userid", userid);
		httpGet.setHeader("useriddes", useriddes);
		httpGet.setHeader("method", method);
		httpGet.setHeader("client_v", Constant.APPVERSIONVALUE);
		httpGet.setHeader("website_id", "1");
		httpGet.setHeader("t", t);
		httpGet.setHeader("screensize", screen);
		httpGet.setHeader("os_v", Tools.getSDKVersion(context));
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		// 1000 * 120 = 120000 ms, so both connecting and each socket read may wait up to two
		// minutes.
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 1000 * 120);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 1000 * 120);
		HttpClient httpClient = null;
		// Only HTTPS URLs get the custom connection manager; plain HTTP uses DefaultHttpClient's
		// own default setup.
		if (FinalHttpClient.isHttps(url)) {
			ClientConnectionManager ccm = getClientConnectionManager(basicHttpParams);
			httpClient = new DefaultHttpClient(ccm, basicHttpParams);
		} else {
			httpClient = new DefaultHttpClient(basicHttpParams);
		}
		HttpResponse response;
		JSONObject data = null;
		try {
			response = httpClient.execute(httpGet);
			// The body is read before the status is checked, so a non-200 response is still
			// consumed before the request is aborted.
			String jsonStr = EntityUtils.toString(response.getEntity());
			// Only a 200 response is parsed; a parse error is printed and leaves data null rather
			// than throwing to the caller.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					data = new JSONObject(jsonStr);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				;
			} else {
				// Aborting releases the connection for a non-200 reply; the method then returns
				// the still-null data.
				httpGet.abort();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Callers must treat null as the single failure signal, since every exception path above
		// only prints the stack trace.
		return data;
	}

	/**
	 * Works like get, but mCloginpass is mixed into the sign between method and t. The value
	 * reaches the server only through the sign unless the caller also puts it into map, so the
	 * server has to know it independently to verify the request.
	 */
	public static JSONObject getpassword(Context context, String baseUrl, Map<String, String> map, String mCloginpass, String method) {
		String url = baseUrl + "/" + method;
		StringBuilder uri = new StringBuilder();
		uri.append(url);
		if (map != null && map.size() != 0) {
			uri.append("?");
			Set<Entry<String, String>> entrySet = map.entrySet();
			for (Entry<String, String> entry : entrySet) {
				try {
					if (entry.getValue() != null && !entry.getValue().equals(""))
						uri.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8"));
					else
						uri.append(entry.getKey()).append("=").append("");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					return null;
				}
				uri.append("&");
			}
			uri.deleteCharAt(uri.length() - 1);
		}
		String t = Tools.getTime("yyyyMMddHHmm");
		String key = "";
		try {
			key = Tools.getAppkey(context);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		SharedPreferences system = context.getSharedPreferences("system", Context.MODE_PRIVATE);
		String udid = system.getString("udid", "testudid");
		// Example of the order: key "K", udid "U", method "m", mCloginpass "P", time t gives md5
		// of "KUmP" followed by t.
		String signText = key + udid + method + mCloginpass + t;
		String sign = Tools.md5(signText);
		String screen = system.getString("screen_size", "Android480");
		SharedPreferences u = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String userid = u.getString("u_cuscode", "");
		String useriddes = u.getString("u_cusdes", "");
		HttpGet httpGet = new HttpGet(Urls.toServer(uri.toString()));
		httpGet.setHeader("platform_n", "android");
		httpGet.setHeader("udid", udid);
		httpGet.setHeader("sign", sign);
		httpGet.setHeader("userid", userid);
		httpGet.setHeader("useriddes", useriddes);
		httpGet.setHeader("method", method);
		httpGet.setHeader("client_v", Constant.APPVERSIONVALUE);
		httpGet.setHeader("website_id", "1");
		httpGet.setHeader("t", t);
		httpGet.setHeader("screensize", screen);
		httpGet.setHeader("os_v", Tools.getSDKVersion(context));
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 1000 * 120);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 1000 * 120);
		HttpClient httpClient = null;
		// This recomputes the same string as url, so the scheme choice is the same as in get.
		if (FinalHttpClient.isHttps(baseUrl + "/" + method)) {
			ClientConnectionManager ccm = getClientConnectionManager(basicHttpParams);
			httpClient = new DefaultHttpClient(ccm, basicHttpParams);
		} else {
			httpClient = new DefaultHttpClient(basicHttpParams);
		}
		HttpResponse response;
		JSONObject data = null;
		try {
			response = httpClient.execute(httpGet);
			String jsonStr = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					data = new JSONObject(jsonStr);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				;
			} else {
				httpGet.abort();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Works like get, but the user's stored useriddes is included in the sign, tying the request
	 * to the logged-in user. When no user is stored, useriddes is empty and the sign degrades to
	 * the same text get would use.
	 */
	public static JSONObject getadduserid(Context context, String baseUrl, Map<String, String> map, String method) {
		String url = baseUrl + "/" + method;
		StringBuilder uri = new StringBuilder();
		uri.append(url);
		if (map != null && map.size() != 0) {
			uri.append("?");
			Set<Entry<String, String>> entrySet = map.entrySet();
			for (Entry<String, String> entry : entrySet) {
				try {
					if (entry.getValue() != null && !entry.getValue().equals(""))
						uri.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8"));
					else
						uri.append(entry.getKey()).append("=").append("");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					return null;
				}
				uri.append("&");
			}
			uri.deleteCharAt(uri.length() - 1);
		}
		String t = Tools.getTime("yyyyMMddHHmm");
		String key = "";
		try {
			key = Tools.getAppkey(context);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		SharedPreferences system = context.getSharedPreferences("system", Context.MODE_PRIVATE);
		String udid = system.getString("udid", "testudid");
		SharedPreferences u = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String userid = u.getString("u_cuscode", "");
		String useriddes = u.getString("u_cusdes", "");
		// useriddes sits between method and t; it is read from preferences just above, so the sign
		// is built only after those reads.
		String signText = key + udid + method + useriddes + t;
		String sign = Tools.md5(signText);
		String screen = system.getString("screen_size", "Android480");
		SharedPreferences user = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		HttpGet httpGet = new HttpGet(Urls.toServer(uri.toString()));
		httpGet.setHeader("platform_n", "android");
		httpGet.setHeader("udid", udid);
		httpGet.setHeader("sign", sign);
		httpGet.setHeader("userid", userid);
		httpGet.setHeader("useriddes", useriddes);
		httpGet.setHeader("method", method);
		httpGet.setHeader("client_v", Constant.APPVERSIONVALUE);
		httpGet.setHeader("website_id", "1");
		httpGet.setHeader("t", t);
		httpGet.setHeader("screensize", screen);
		httpGet.setHeader("os_v", Tools.getSDKVersion(context));
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 1000 * 120);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 1000 * 120);
		HttpClient httpClient = null;
		if (FinalHttpClient.isHttps(url)) {
			ClientConnectionManager ccm = getClientConnectionManager(basicHttpParams);
			httpClient = new DefaultHttpClient(ccm, basicHttpParams);
		} else {
			httpClient = new DefaultHttpClient(basicHttpParams);
		}
		HttpResponse response;
		JSONObject data = null;
		try {
			response = httpClient.execute(httpGet);
			String jsonStr = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					data = new JSONObject(jsonStr);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				;
			} else {
				httpGet.abort();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Sends an unsigned GET to the search endpoint held in the searchengine string resource and
	 * returns the parsed JSON or null. It writes ordersource and overseatype into the caller's
	 * map, so the same map object comes back modified.
	 */
	public static JSONObject getSearchData(Context context, Map<String, String> map) {
		String url = context.getString(R.string.searchengine);
		StringBuilder uri = new StringBuilder();
		// Parameters are joined to the resource URL with '&' rather than '?'.
		uri.append(url + "&");
		// These two puts replace any values the caller had under the same keys, and because the
		// map then always has at least two entries, the size check below always passes.
		map.put("ordersource", "11");
		map.put("overseatype", "0");
		if (map != null && map.size() != 0) {
			Set<Entry<String, String>> entrySet = map.entrySet();
			for (Entry<String, String> entry : entrySet) {
				try {
					if (entry.getValue() != null && !entry.getValue().equals(""))
						uri.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8"));
					else
						uri.append(entry.getKey()).append("=").append("");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					return null;
				}
				uri.append("&");
			}
			uri.deleteCharAt(uri.length() - 1);
		}
		// No signing or device headers are set here; only the timeouts and the scheme choice are
		// shared with the signed methods.
		HttpGet httpGet = new HttpGet(Urls.toServer(uri.toString()));
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 1000 * 120);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 1000 * 120);
		HttpClient httpClient = null;
		if (FinalHttpClient.isHttps(url)) {
			ClientConnectionManager ccm = getClientConnectionManager(basicHttpParams);
			httpClient = new DefaultHttpClient(ccm, basicHttpParams);
		} else {
			httpClient = new DefaultHttpClient(basicHttpParams);
		}
		HttpResponse response;
		JSONObject data = null;
		try {
			response = httpClient.execute(httpGet);
			String jsonStr = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					data = new JSONObject(jsonStr);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				;
			} else {
				httpGet.abort();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Sends an unsigned GET to the URL in the solrhotkeyword string resource, adding map as a '?'
	 * query exactly as get does. It returns the parsed JSON or null on any failure, and it leaves
	 * the caller's map untouched.
	 */
	public static JSONObject getSolrHotKeyword(Context context, Map<String, String> map) {
		String url = context.getString(R.string.solrhotkeyword);
		StringBuilder uri = new StringBuilder();
		uri.append(url);
		if (map != null && map.size() != 0) {
			uri.append("?");
			Set<Entry<String, String>> entrySet = map.entrySet();
			for (Entry<String, String> entry : entrySet) {
				try {
					if (entry.getValue() != null && !entry.getValue().equals(""))
						uri.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8"));
					else
						uri.append(entry.getKey()).append("=").append("");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					return null;
				}
				uri.append("&");
			}
			uri.deleteCharAt(uri.length() - 1);
		}
		HttpGet httpGet = new HttpGet(Urls.toServer(uri.toString()));
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 1000 * 120);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 1000 * 120);
		HttpClient httpClient = null;
		if (FinalHttpClient.isHttps(url)) {
			ClientConnectionManager ccm = getClientConnectionManager(basicHttpParams);
			httpClient = new DefaultHttpClient(ccm, basicHttpParams);
		} else {
			httpClient = new DefaultHttpClient(basicHttpParams);
		}
		HttpResponse response;
		JSONObject data = null;
		try {
			response = httpClient.execute(httpGet);
			String jsonStr = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					data = new JSONObject(jsonStr);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				;
			} else {
				httpGet.abort();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Sends a signed POST to baseUrl + "/" + method with map serialized as a JSON object body and
	 * the same headers as get. It returns the parsed 200 response or null.
	 */
	public static JSONObject post(Context context, String baseUrl, Map<String, String> map, String method) {
		String url = baseUrl + "/" + method;
		StringBuilder uri = new StringBuilder();
		uri.append(url);
		JSONObject paramHead = new JSONObject();
		// A null map still produces a body, the empty object "{}".
		if (map != null) {
			Set<Entry<String, String>> entrySet = map.entrySet();
			for (Entry<String, String> entry : entrySet) {
				if (entry.getKey() != null) {
					if (entry.getValue() != null) {
					}
				}
				try {
					// With org.json a null value removes the key, so entries with null values are
					// left out of the body rather than sent as JSON null; a put failure is only
					// printed and the entry is dropped.
					paramHead.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		String t = Tools.getTime("yyyyMMddHHmm");
		String key = "";
		try {
			key = Tools.getAppkey(context);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		SharedPreferences system = context.getSharedPreferences("system", Context.MODE_PRIVATE);
		String udid = system.getString("udid", "testudid");
		// The sign covers key, udid, method and time only, not the JSON body.
		String signText = key + udid + method + t;
		String sign = Tools.md5(signText);
		String screen = system.getString("screen_size", "Android480");
		SharedPreferences u = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String userid = u.getString("u_cuscode", "");
		String useriddes = u.getString("u_cusdes", "");
		HttpPost httpPost = new HttpPost(Urls.toServer(uri.toString()));
		httpPost.setHeader("platform_n", "android");
		httpPost.setHeader("udid", udid);
		httpPost.setHeader("sign", sign);
		httpPost.setHeader("userid", userid);
		httpPost.setHeader("useriddes", useriddes);
		httpPost.setHeader("method", method);
		httpPost.setHeader("client_v", Constant.APPVERSIONVALUE);
		httpPost.setHeader("website_id", "1");
		httpPost.setHeader("t", t);
		httpPost.setHeader("screensize", screen);
		httpPost.setHeader("os_v", Tools.getSDKVersion(context));
		// The body is declared as "text/json" and sent as a UTF-8 string entity built from
		// paramHead.
		httpPost.setHeader("Content-Type", "text/json");
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 1000 * 120);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 1000 * 120);
		HttpClient httpClient = null;
		if (FinalHttpClient.isHttps(url)) {
			ClientConnectionManager ccm = getClientConnectionManager(basicHttpParams);
			httpClient = new DefaultHttpClient(ccm, basicHttpParams);
		} else {
			httpClient = new DefaultHttpClient(basicHttpParams);
		}
		HttpResponse response;
		JSONObject data = null;
		try {
			// The entity is created inside the try so an encoding failure lands in the catch below
			// and the method returns null.
			StringEntity p = new StringEntity(paramHead.toString(), "UTF-8");
			httpPost.setEntity(p);
			response = httpClient.execute(httpPost);
			String jsonStr = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					data = new JSONObject(jsonStr);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				;
			} else {
				httpPost.abort();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * POST counterpart of getadduserid: same JSON body building as post, but the sign also
	 * includes the stored useriddes. The result is the parsed 200 body, or null.
	 */
	public static JSONObject postadduserid(Context context, String baseUrl, Map<String, String> map, String method) {
		String url = baseUrl + "/" + method;
		StringBuilder uri = new StringBuilder();
		uri.append(url);
		JSONObject paramHead = new JSONObject();
		if (map != null) {
			Set<Entry<String, String>> entrySet = map.entrySet();
			for (Entry<String, String> entry : entrySet) {
				if (entry.getKey() != null) {
					if (entry.getValue() != null) {
					}
				}
				try {
					paramHead.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		String t = Tools.getTime("yyyyMMddHHmm");
		String key = "";
		try {
			key = Tools.getAppkey(context);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		SharedPreferences system = context.getSharedPreferences("system", Context.MODE_PRIVATE);
		String udid = system.getString("udid", "testudid");
		SharedPreferences u = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String userid = u.getString("u_cuscode", "");
		String useriddes = u.getString("u_cusdes", "");
		// Same sign layout as getadduserid: key + udid + method + useriddes + t.
		String signText = key + udid + method + useriddes + t;
		String sign = Tools.md5(signText);
		String screen = system.getString("screen_size", "Android480");
		SharedPreferences user = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		HttpPost httpPost = new HttpPost(Urls.toServer(uri.toString()));
		httpPost.setHeader("platform_n", "android");
		httpPost.setHeader("udid", udid);
		httpPost.setHeader("sign", sign);
		httpPost.setHeader("userid", userid);
		httpPost.setHeader("useriddes", useriddes);
		httpPost.setHeader("method", method);
		httpPost.setHeader("client_v", Constant.APPVERSIONVALUE);
		httpPost.setHeader("website_id", "1");
		httpPost.setHeader("t", t);
		httpPost.setHeader("screensize", screen);
		httpPost.setHeader("os_v", Tools.getSDKVersion(context));
		httpPost.setHeader("Content-Type", "text/json");
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 1000 * 120);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 1000 * 120);
		HttpClient httpClient = null;
		if (FinalHttpClient.isHttps(url)) {
			ClientConnectionManager ccm = getClientConnectionManager(basicHttpParams);
			httpClient = new DefaultHttpClient(ccm, basicHttpParams);
		} else {
			httpClient = new DefaultHttpClient(basicHttpParams);
		}
		HttpResponse response;
		JSONObject data = null;
		try {
			StringEntity p = new StringEntity(paramHead.toString(), "UTF-8");
			httpPost.setEntity(p);
			response = httpClient.execute(httpPost);
			String jsonStr = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					data = new JSONObject(jsonStr);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				;
			} else {
				httpPost.abort();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 以表单方式提交参数，忽略返回内容
	 */
	public static void link(Context context, String url, Map<String, String> map) {
		// Turns map into form fields in iteration order; a null map posts an empty form. The
		// request carries no signing headers.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (map != null) {
			Set<Entry<String, String>> entrySet = map.entrySet();
			for (Entry<String, String> entry : entrySet) {
				params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		HttpPost httpPost = new HttpPost(Urls.toServer(url));
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 1000 * 120);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 1000 * 120);
		HttpClient httpClient = null;
		if (FinalHttpClient.isHttps(url)) {
			ClientConnectionManager ccm = getClientConnectionManager(basicHttpParams);
			httpClient = new DefaultHttpClient(ccm, basicHttpParams);
		} else {
			httpClient = new DefaultHttpClient(basicHttpParams);
		}
		HttpResponse response;
		try {
			// The form is URL-encoded as UTF-8 and sent as the POST body.
			UrlEncodedFormEntity p = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(p);
			response = httpClient.execute(httpPost);

			// The body is read and then discarded, which consumes the response; only a non-200
			// status leads to an abort, and no result or error reaches the caller.
			String jsonStr = EntityUtils.toString(response.getEntity());

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				httpPost.abort();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a POST signed with the TOKEN2 scheme: the sign is an MD5 hash over the open id, secret
	 * key, API name, method, timestamp, GUID and the linkstring resource, then encrypted with the
	 * secret key. The body is map as a JSON object. It returns the parsed 200 response or null,
	 * including when the sign cannot be produced.
	 */
	@SuppressLint("ParserError")
	@Nullable
	public static JSONObject postapi7(Context context, String baseUrl, Map<String, String> map, String openid, String secretkey, String apiname, String method) {
		// No separator is added between baseUrl and apiname, so baseUrl must already end with one;
		// for example "h/" + "api" + "/" + "m" gives "h/api/m".
		String url = baseUrl + apiname + "/" + method;
		JSONObject paramHead = new JSONObject();
		if (map != null) {
			Set<Entry<String, String>> entrySet = map.entrySet();
			for (Entry<String, String> entry : entrySet) {
				if (entry.getKey() != null) {
					if (entry.getValue() != null) {
					}
				}
				try {
					paramHead.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// This timestamp has second precision (14 digits), unlike the minute precision of the
		// other signed methods, and the same value goes into the hash and the timestamp header.
		String timestamp = Tools.getTime("yyyyMMddHHmmss");
		String guid = Tools.getGUID();
		// A fresh GUID per call means two calls within the same second still produce different
		// signs.
		String md5 = AesHelper.MD5Hash(openid, secretkey, apiname, method, timestamp, guid, context.getString(R.string.linkstring));
		String md5Pwd = AesHelper.encrypt(md5, secretkey);

		// If encryption returns null, no request is sent and the caller gets null.
		if (md5Pwd == null) {
			return null;
		}

		HttpPost httpPost = new HttpPost(Urls.toServer(url));
		// Only these five headers are set, with none of the device or version headers of the other
		// signed methods, and no Content-Type.
		httpPost.setHeader("authtype", "TOKEN2");
		httpPost.setHeader("timestamp", timestamp);
		httpPost.setHeader("guid", guid);
		httpPost.setHeader("sign", md5Pwd);
		httpPost.setHeader("molauser", openid);

		BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 1000 * 120);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 1000 * 120);
		HttpClient httpClient = null;
		if (FinalHttpClient.isHttps(url)) {
			ClientConnectionManager ccm = getClientConnectionManager(basicHttpParams);
			httpClient = new DefaultHttpClient(ccm, basicHttpParams);
		} else {
			httpClient = new DefaultHttpClient(basicHttpParams);
		}
		HttpResponse response;
		JSONObject data = null;
		try {
			StringEntity p = new StringEntity(paramHead.toString(), "UTF-8");
			httpPost.setEntity(p);
			response = httpClient.execute(httpPost);
			String jsonStr = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					data = new JSONObject(jsonStr);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				;
			} else {
				httpPost.abort();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Same TOKEN2 signing and headers as postapi7, but the body is the caller's JSON string sent
	 * unchanged. Nothing checks that it is valid JSON, and the sign does not cover it.
	 */
	@SuppressLint("ParserError")
	public static JSONObject postJsonAPI7(Context context, String baseUrl, String json, String openid, String secretkey, String apiname, String method) {
		String url = baseUrl + apiname + "/" + method;

		String timestamp = Tools.getTime("yyyyMMddHHmmss");
		String guid = Tools.getGUID();
		String md5 = AesHelper.MD5Hash(openid, secretkey, apiname, method, timestamp, guid, context.getString(R.string.linkstring));
		String md5Pwd = AesHelper.encrypt(md5, secretkey);

		if (md5Pwd == null) {
			return null;
		}

		HttpPost httpPost = new HttpPost(Urls.toServer(url));
		httpPost.setHeader("authtype", "TOKEN2");
		httpPost.setHeader("timestamp", timestamp);
		httpPost.setHeader("guid", guid);
		httpPost.setHeader("sign", md5Pwd);
		httpPost.setHeader("molauser", openid);

		BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 1000 * 120);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 1000 * 120);
		HttpClient httpClient = null;
		if (FinalHttpClient.isHttps(url)) {
			ClientConnectionManager ccm = getClientConnectionManager(basicHttpParams);
			httpClient = new DefaultHttpClient(ccm, basicHttpParams);
		} else {
			httpClient = new DefaultHttpClient(basicHttpParams);
		}
		HttpResponse response;
		JSONObject data = null;
		try {
			// The string is encoded as UTF-8; a null json would fail here and be absorbed by the
			// generic catch, giving null.
			StringEntity p = new StringEntity(json, "UTF-8");
			httpPost.setEntity(p);
			response = httpClient.execute(httpPost);
			String jsonStr = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					data = new JSONObject(jsonStr);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				;
			} else {
				httpPost.abort();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Same flow as get, except that the sign starts with a literal string instead of the key from
	 * Tools.getAppkey. The useriddes header is not sent.
	 */
	public static JSONObject getTest(Context context, String baseUrl, Map<String, String> map, String method) {
		String url = baseUrl + "/" + method;
		StringBuilder uri = new StringBuilder();
		uri.append(url);
		if (map != null && map.size() != 0) {
			uri.append("?");
			Set<Entry<String, String>> entrySet = map.entrySet();
			for (Entry<String, String> entry : entrySet) {
				try {
					if (entry.getValue() != null && !entry.getValue().equals(""))
						uri.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8"));
					else
						uri.append(entry.getKey()).append("=").append("");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					return null;
				}
				uri.append("&");
			}
			uri.deleteCharAt(uri.length() - 1);
		}
		String t = Tools.getTime("yyyyMMddHHmm");

		SharedPreferences system = context.getSharedPreferences("system", Context.MODE_PRIVATE);
		String udid = system.getString("udid", "testudid");
		// Because no app key is read, this method has no early null return for a key failure; only
		// encoding and request failures yield null.
		String signText = "123456789" + udid + method + t;
		String sign = Tools.md5(signText);
		String screen = system.getString("screen_size", "Android480");

		SharedPreferences u = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String userid = u.getString("u_cuscode", "");

		HttpGet httpGet = new HttpGet(Urls.toServer(uri.toString()));
		httpGet.setHeader("platform_n", "android");
		httpGet.setHeader("udid", udid);
		httpGet.setHeader("sign", sign);
		httpGet.setHeader("userid", userid);
		httpGet.setHeader("method", method);
		httpGet.setHeader("client_v", Constant.APPVERSIONVALUE);
		httpGet.setHeader("website_id", "1");
		httpGet.setHeader("t", t);
		httpGet.setHeader("screensize", screen);
		httpGet.setHeader("os_v", Tools.getSDKVersion(context));
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 1000 * 120);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 1000 * 120);
		HttpClient httpClient = null;
		if (FinalHttpClient.isHttps(url)) {
			ClientConnectionManager ccm = getClientConnectionManager(basicHttpParams);
			httpClient = new DefaultHttpClient(ccm, basicHttpParams);
		} else {
			httpClient = new DefaultHttpClient(basicHttpParams);
		}
		HttpResponse response;
		JSONObject data = null;
		try {
			response = httpClient.execute(httpGet);
			String jsonStr = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					data = new JSONObject(jsonStr);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				;
			} else {
				httpGet.abort();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Downloads the image at urlString with HttpURLConnection and decodes it into a Bitmap. It
	 * does not go through Urls.toServer. It returns null on any exception, or when BitmapFactory
	 * cannot decode the stream.
	 */
	public static Bitmap getHttpBitmap(String urlString) {
		URL url;
		Bitmap bitmap = null;
		try {
			url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only the connect timeout is set, at 6000 ms; reading uses the connection's default.
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			// decodeStream reads the stream to the end itself and returns null for data it cannot
			// decode.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Returns true only when a request to httpUrl answers with status 200; a malformed URL, an I/O
	 * error or any other status gives false.
	 */
	public static boolean checkURL(String httpUrl) {
		boolean result = false;
		try {
			URL url = new URL(httpUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// getResponseCode opens the connection and sends the request itself, so no explicit
			// connect call is needed.
			int code = conn.getResponseCode();
			if (code == 200)
				result = true;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds a thread-safe connection manager for the HTTPS branch of every request method. The
	 * timeout params passed in are handed to the manager as well. Each call makes a new registry
	 * and manager, so nothing is pooled across requests.
	 */
	public static ClientConnectionManager getClientConnectionManager(BasicHttpParams basicHttpParams) {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme(Http, PlainSocketFactory.getSocketFactory(), Http_Port));
		// HTTPS sockets come from FinalHttpClient's factory, so certificate handling follows
		// whatever that factory does.
		schemeRegistry.register(new Scheme(Https, FinalHttpClient.getSSLSocketFactory(), Https_Port));
		// ThreadSafeClientConnManager lets the returned manager serve concurrent requests from the
		// same client.
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(basicHttpParams, schemeRegistry);
		return ccm;
	}
}
