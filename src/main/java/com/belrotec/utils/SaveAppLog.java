/*
 * Records and reports user activity: one path copies the style codes of ordered cart items into a
 * local SQLite helper, and the others send page-view or generic log data to a server on new
 * background threads. The visit methods read the device id and session id from the "system" shared
 * store and the customer code on the calling thread. The worker thread then builds the request, so
 * the caller never blocks on the network. Network and protocol failures are printed and dropped,
 * and callers get no result or callback. saveOrder has no body.
 */
package com.belrotec.utils;

import android.app.Activity;
import android.content.Context;

import com.belrotec.android.bll.OrderSettlementAnalysis;
import com.belrotec.android.entity.ShoppingCart.CartPromoteItemInfo;
import com.belrotec.android.entity.ShoppingCart.ProductCartItem;
import com.belrotec.android.entity.ShoppingCart.ShoppingCartInfo;
import com.belrotec.android.sqlite.PurchaseRecordDBHelper;
import com.belrotec.constant.Constant;
import com.belrotec.store.ShareStoreManager;
import com.belrotec.store.SharedStore;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class SaveAppLog {

	/**
	 * Walks every cart group of the analysis. For each group it stores the product items and then
	 * the cart items inside each gift promotion, writing style code, style name and the isKit flag
	 * turned into a string. Null item or gift lists are skipped, so a group with neither adds
	 * nothing.
	 */
	public static void orderPurchaseRecord(Context context, OrderSettlementAnalysis analysis){
		try {
            PurchaseRecordDBHelper dbHelper = new PurchaseRecordDBHelper(context);
            // The getter chain is re-run on every pass instead of being held in a local, so the
            // sizes read here are those of the lists at each step.
            for (int i = 0; i < analysis.getCartGroup().getCartInfoGroup().size(); i++) {
                if(analysis.getCartGroup().getCartInfoGroup().get(i).getProductCartItems()!=null) {//商品
                    for (int j = 0; j < analysis.getCartGroup().getCartInfoGroup().get(i).getProductCartItems().size(); j++) {
                        dbHelper.insertProductInfo(analysis.getCartGroup().getCartInfoGroup().get(i).getProductCartItems().get(j).getStyleCode(),
                                analysis.getCartGroup().getCartInfoGroup().get(i).getProductCartItems().get(j).getStyleName(),
                                analysis.getCartGroup().getCartInfoGroup().get(i).getProductCartItems().get(j).getIsKit()+"");
                    }
                }

                if(analysis.getCartGroup().getCartInfoGroup().get(i).getGiftPromtoes()!=null) {//赠品
                    for (int j = 0; j < analysis.getCartGroup().getCartInfoGroup().get(i).getGiftPromtoes().size(); j++) {
                        // A gift promotion can carry a null item list, and this check makes the
                        // loop skip it.
                        if(analysis.getCartGroup().getCartInfoGroup().get(i).getGiftPromtoes().get(j).getCartItems()!=null) {
                            for (int k = 0; k < analysis.getCartGroup().getCartInfoGroup().get(i).getGiftPromtoes().get(j).getCartItems().size(); k++) {
                                dbHelper.insertProductInfo(analysis.getCartGroup().getCartInfoGroup().get(i).getGiftPromtoes().get(j).getCartItems().get(k).getStyleCode(),
                                        analysis.getCartGroup().getCartInfoGroup().get(i).getGiftPromtoes().get(j).getCartItems().get(k).getStyleName(),
                                        analysis.getCartGroup().getCartInfoGroup().get(i).getGiftPromtoes().get(j).getCartItems().get(k).getIsKit()+"");
                            }
                        }
                    }
                }
            }
            // An IndexOutOfBoundsException from the loops jumps straight to the catch, so this
            // close is reached only when every insert finished.
            dbHelper.close();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
	}
	/**
	 * 日志 浏览页面信息
	 * @param context
	 * @param activityName 浏览的Activity名称
	 * @param code 浏览的商品Code
	 * @param other
	 */
	public static void saveVisit(Activity context,
								 final String activityName, final String code, final String other)
	{
		// With no network access the visit is dropped at once: nothing is queued, and no thread is
		// started.
		if(!Tools.isAccessNetwork(context))
			return;
		SharedStore sstore = ShareStoreManager.getSettingSharedStore(context, "system");
		// These values are read on the calling thread and captured as finals, so the worker thread
		// never touches the shared store.
		final String deviceid = sstore.getString("udid", "");
		final String cuscode = Tools.getCuscode(context);
        final String sessionid = sstore.getString("sessionid", "");
		// A new thread is started for each call, and no pool is used. The request runs off the
		// caller's thread and its outcome is never reported back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String[] channelinfo = Tools.readMetaDataForChanelInfo(context);
				Map<String, String> paramsMap = new HashMap<String, String>();
				// A non-blank customer code wins as uid. If it is null or only whitespace the
				// device id is used instead, which devnum always carries as well.
				if(null == cuscode || cuscode.trim().equals(""))
					paramsMap.put("uid", deviceid);
				else
					paramsMap.put("uid", cuscode);
                paramsMap.put("sessionid", sessionid);
				paramsMap.put("pagename", activityName);
				// Several codes are sent pipe-separated: "A1,B2" becomes "A1|B2". replaceAll takes
				// a regex, but a plain comma matches only itself. A null code is put as is.
				if(null != code && code.trim().contains(","))
					paramsMap.put("productid", code.replaceAll(",", "|"));
				else
					paramsMap.put("productid", code);
				paramsMap.put("other", other);
				paramsMap.put("platform", "android");
				paramsMap.put("client", Constant.APPVERSIONVALUE);
				// Index 1 is read without a length check, so the channel array from Tools must
				// hold at least two entries.
				paramsMap.put("channelid", channelinfo[1]);
				paramsMap.put("devnum", deviceid);

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				if (paramsMap.size() == 0) {
					return;
				}
				for (Entry<String, String> entry : paramsMap.entrySet())
					params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				
				HttpPost request = new HttpPost(com.welnetra.net.Urls.toServer("http://log.retail.example/appformview.do"));
				
				HttpParams httpParameters = new BasicHttpParams();
				// Both the connect timeout and the read timeout are 120000 ms, so a stalled log
				// call can hold this thread for two minutes at each stage.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 120000);
				HttpConnectionParams.setSoTimeout(httpParameters, 120000);
				HttpClient httpClient = new DefaultHttpClient(httpParameters);
				
				try {
					request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
					// The response is neither read nor checked, so any HTTP status counts the same
					// as success.
					httpClient.execute(request);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				paramsMap.clear();
			}
		}).start();
	}
	/**
	 * 日志 浏览页面信息
	 * @param context
	 * @param activityName 浏览的Activity名称
	 * @param code 浏览的商品Code
	 * @param other
	 * @param CN 专用
	 */
	public static void saveCNVisit(Activity context,
								   final String activityName, final String code, final String other, final String CN)
	{
		if(!Tools.isAccessNetwork(context))
			return;
		SharedStore sstore = ShareStoreManager.getSettingSharedStore(context, "system");
		final String deviceid = sstore.getString("udid", "");
		final String cuscode = Tools.getCuscode(context);
        final String sessionid = sstore.getString("sessionid", "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String[] channelinfo = Tools.readMetaDataForChanelInfo(context);
				Map<String, String> paramsMap = new HashMap<String, String>();
				if(null == cuscode || cuscode.trim().equals(""))
					paramsMap.put("uid", deviceid);
				else
					paramsMap.put("uid", cuscode);
                paramsMap.put("sessionid", sessionid);
				paramsMap.put("pagename", activityName);
				if(null != code && code.trim().contains(","))
					paramsMap.put("productid", code.replaceAll(",", "|"));
				else
					paramsMap.put("productid", code);
				paramsMap.put("other", other);
				paramsMap.put("platform", "android");
				// This is the only difference from saveVisit: the extra CN value is sent as the
				// "cn" form field, with the same endpoint and the same uid rules.
				paramsMap.put("cn", CN);
				paramsMap.put("client", Constant.APPVERSIONVALUE);
				paramsMap.put("channelid", channelinfo[1]);
				paramsMap.put("devnum", deviceid);
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				
				if (paramsMap.size() == 0) {
					return;
				}
				for (Entry<String, String> entry : paramsMap.entrySet())
					params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				
				HttpPost request = new HttpPost(com.welnetra.net.Urls.toServer("http://log.retail.example/appformview.do"));
				
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 120000);
				HttpConnectionParams.setSoTimeout(httpParameters, 120000);
				HttpClient httpClient = new DefaultHttpClient(httpParameters);
				
				try {
					request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
					httpClient.execute(request);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				paramsMap.clear();
			}
		}).start();
	}

	public static void saveOrder(Map<String, String> param){
	}

	/**
	 * 日志保存
	 * @param param
	 */
	public static void save(final String url, final Map<String, String> param) {
		// Sends the log as an HTTP GET whose query string is built from param. The map's own
		// iteration order sets the order of the pairs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuilder sb = new StringBuilder();
				sb.append(url);
				// A null or empty map sends the bare url with no "?" appended.
				if (param != null && param.size() != 0) {
					sb.append("?");
					for (Entry<String, String> e : param.entrySet()) {
						try {
							// Null and empty values still send their key with nothing after it.
							// For example {a:"x y", b:null} yields "url?a=x+y&b=", since
							// URLEncoder turns spaces into "+". Keys are appended without
							// encoding.
							if (e.getValue() != null && !e.getValue().equals("")) {
								sb.append(e.getKey());
								sb.append("=");
								sb.append(URLEncoder.encode(e.getValue(), "utf-8"));
							} else {
								sb.append(e.getKey());
								sb.append("=");
								sb.append("");
							}
						} catch (UnsupportedEncodingException exc) {
							exc.printStackTrace();
						}
						sb.append("&");
					}
					// Every pair is followed by "&", so this removes the last one, which the loop
					// always adds.
					sb.deleteCharAt(sb.length() - 1);
				}

				HttpGet request = new HttpGet(com.welnetra.net.Urls.toServer(sb.toString()));
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 120000);
				HttpConnectionParams.setSoTimeout(httpParameters, 120000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				try {
					HttpResponse response = client.execute(request);
					// On any status other than 200 the request is aborted, which ends the
					// connection. The content of a 200 response is not read.
					if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
						request.abort();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The caller's map is emptied here, on the worker thread, after the request.
				// Callers must therefore hand over ownership and not read or reuse the map after
				// calling save.
				if (param != null)
					param.clear();
			}
		}).start();
	}
}
