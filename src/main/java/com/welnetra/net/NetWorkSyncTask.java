/*
 * Runs one HTTP POST or GET on an AsyncTask background thread with Apache DefaultHttpClient and
 * returns the body as a trimmed UTF-8 string. Every failure is turned into a string starting with
 * "error" instead of an exception. onPostExecute uses that prefix to pick the callback's onFailure
 * or onSuccess. onStart is called from onPreExecute before any network work. The static header
 * map, app key and device id are shared by all instances; initDefaultHeader fills them, and
 * setHeaderSignAndTime reads them, so it must run after initDefaultHeader.
 */
package com.welnetra.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.belrotec.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONObject;

public class NetWorkSyncTask extends AsyncTask<String, String, String>{

	private String url;
	private JSONObject js;
	private HashMap<String, String> headers;
	private NewAjaxCallBack mNewAjaxCallBack;
	private int httpmethod;
	private String businessMethod;

	/**
	 * Static, so all tasks share it. It stays null until initDefaultHeader runs.
	 */
	private static HashMap<String, String> DEFAULT_HEADERS;
	private static String APPKEY;
	private static String DEVICEID;
	
	private static final String Content_type="application/json";
	
	private static final int REQ_TIMEOUT=15000;
	
	/**
	 * Any other value makes doInBackground return an error string instead of sending a request.
	 */
	public static final int REQ_MEDHOD_GET=2;
	public static final int REQ_METHOD_POST=1;
	
	public NetWorkSyncTask(String url, JSONObject js,HashMap<String, String> headers,NewAjaxCallBack mNewAjaxCallBack,int httpmethod,String businessMethod) {
		super();
		// The URL is passed through Urls.toServer once, here, before any request uses it.
		this.url = Urls.toServer(url);
		this.js = js;
		this.headers = headers;
		this.mNewAjaxCallBack = mNewAjaxCallBack;
		this.httpmethod = httpmethod;
		this.businessMethod = businessMethod;
	}
	
	
	/**
	 * Reuses the map if it already exists and overwrites the same keys, so repeated calls refresh
	 * udid and create a new guid each time. The udid falls back to "testudid" when none is stored.
	 * If getAppkey throws, APPKEY keeps its previous value, which is null on the first call.
	 */
	public static void initDefaultHeader(Context context){
		if(DEFAULT_HEADERS==null)DEFAULT_HEADERS=new HashMap<String, String>();
		
		DEFAULT_HEADERS.put("platform_n","android");
		SharedPreferences sp = context.getSharedPreferences("system",Context.MODE_PRIVATE);
		DEVICEID = sp.getString("udid", "testudid");
		try {
			APPKEY = Tools.getAppkey(context);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		DEFAULT_HEADERS.put("udid",DEVICEID);
		DEFAULT_HEADERS.put("guid", Tools.getGUID());
	}
	
	/**
	 * Signature is the md5 of APPKEY + DEVICEID + body + timestamp, with a 12-digit timestamp at
	 * minute precision. Both values go into the shared map. A null APPKEY joins as the text
	 * "null", and a null DEFAULT_HEADERS throws.
	 */
	private void setHeaderSignAndTime(String postJsonStr){
		//每次请求修改时间
		String timestamp = Tools.getTime("yyyyMMddHHmm");
		DEFAULT_HEADERS.put("timestamp", timestamp);
		
		String preSign = APPKEY + DEVICEID + postJsonStr + timestamp;
		
		String sign = Tools.md5(preSign);
		DEFAULT_HEADERS.put("sign", sign);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		//callback 开始
		mNewAjaxCallBack.onStart();
	}
	
	private void addPostHeaders(HttpPost httpRequest,HashMap<String, String> headers){
		for (Map.Entry<String, String> d : headers.entrySet()) {
			 final String key=d.getKey();
			 final String val=d.getValue();
			 // Entries with a null key or value are skipped, not sent.
			 if(key!=null&&val!=null)httpRequest.addHeader(key, val);
		}
	}
	
	private void addGetHeaders(HttpGet httpRequest,HashMap<String, String> headers){
		for (Map.Entry<String, String> d : headers.entrySet()) {
			 final String key=d.getKey();
			 final String val=d.getValue();
			 if(key!=null&&val!=null)httpRequest.addHeader(key, val);
		}
	}
	
	@Override
	protected String doInBackground(String... params) {
		// The execute() parameters are ignored; method, URL and body all come from the
		// constructor.
		switch (httpmethod) {
		case REQ_METHOD_POST:return doPost();
		case REQ_MEDHOD_GET:return doGet();
		default:
		}
		// The "error" prefix sends this to onFailure in onPostExecute.
		return "error:unsupport request method!";
	}

	private String request(HttpClient client,HttpUriRequest httpRequest){
		try {
			HttpResponse response=client.execute(httpRequest);
			int statusCode=response.getStatusLine().getStatusCode();
			// Only status 200 reads the body. Any other status, such as 404, becomes "error:404".
			if(statusCode==HttpStatus.SC_OK){
				InputStream is = response.getEntity().getContent();
				byte[] readed=new byte[8192];
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int len=-1;
				// read returns -1 at end of stream, which ends the loop. Each pass appends up to
				// 8192 bytes.
				while ((len = is.read(readed))>0) {
					baos.write(readed,0,len);
				}
				// onPostExecute routes by prefix alone, so a successful body whose text begins
				// with "error" also goes to onFailure.
				final String trim=new String(baos.toByteArray(),"utf-8").trim();
				return trim;
			}
			return "error:"+statusCode;
		} catch (Exception e) {
			// An exception with no message gives "error:null".
			return "error:"+e.getMessage();
		}
	}
	
	private String doPost(){
		try {
			
			HttpClient httpClient=getHttpClient();
			HttpPost httpRequest=new HttpPost(url);
			
			// Content-type is set first; headers added after it are appended with addHeader rather
			// than replacing it.
			httpRequest.setHeader("Content-type", Content_type);
			if(headers!=null && headers.size()>0){
				addPostHeaders(httpRequest, headers);
			}
			// With a null JSONObject the POST goes out with no body.
			if(js!=null){
				StringEntity entity=new StringEntity(js.toString(),"utf-8");
				httpRequest.setEntity(entity);
			}
			return request(httpClient, httpRequest);
		} catch (Exception e) {
			return "error:"+e.getMessage();
		}
	}
	
	private String doGet(){
		try {
			
			HttpClient httpClient=getHttpClient();
			
			HttpGet httpRequest=new HttpGet(url);
			
			httpRequest.setHeader("Content-type", Content_type);
			
			if(headers!=null && headers.size()>0){
				addGetHeaders(httpRequest,headers);
			}
			
			return request(httpClient, httpRequest);
		} catch (Exception e) {
			return "error:"+e.getMessage();
		}
	}
	
	/**
	 * A new client is built for each request. Both the connection timeout and the socket read
	 * timeout are 15000 ms.
	 */
	private HttpClient getHttpClient(){
		HttpClient httpClient=new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, REQ_TIMEOUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, REQ_TIMEOUT);
		return httpClient;
	}
	
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// result is never null here, because every path in doInBackground returns a string.
		if(result.startsWith("error")){
			mNewAjaxCallBack.onFailure(result);
		}else{
			mNewAjaxCallBack.onSuccess(result);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	
}
