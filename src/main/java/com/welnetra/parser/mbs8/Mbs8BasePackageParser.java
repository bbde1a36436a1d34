/*
 * Static helpers that read the envelope keys "Code", "Message" and "Data" and turn them into a
 * boolean or a string, several of them showing the server message as a toast when a request fails.
 * A Code of "1" means success, and org.json's getString turns a numeric 1 into "1", so both forms
 * pass. The unsuffixed helpers read these keys at the top level, while the Old variants read them
 * inside a "Body" object. Each helper wraps its parsing in a catch, so malformed JSON or a missing
 * key gives false or null instead of an exception.
 */
package com.welnetra.parser.mbs8;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;

import org.json.JSONObject;

public class Mbs8BasePackageParser {

	public Mbs8BasePackageParser() {
	}
	/**
	 * 网络请求基本参数解析
	 * <br/>
	 * @param context
	 * @param jsonString
	 * @return 如果报文解析成功且返回码为1 返回true；否则返回false
	 */
	public static boolean getBasicResult(Context context, String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			String code = json.getString("Code");
			if ("1".equals(code)){
				return true;
			}else{
				// Example: {"Code":0,"Message":"busy"} shows the toast "busy" and returns false. A
				// failure with no Message key throws into the catch and returns false with no
				// toast.
				String message = json.getString("Message");
				if (message != null && !message.trim().equals("") && !message.equals("null")){ // 有提示才显示弹出框,否则不显示
					ToastUtil.alert(context, message) ;
				}
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 
	 * @param context
	 * @param jsonString
	 * @return 返回码为1时返回Data的布尔值, 否则或解析报文失败返回false
	 */
	public static boolean getBooleanResult(Context context, String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			String result  = json.getString("Code");
			
			//  如果请求正确走这一步
			if ("1".equals(result)){
				// getBoolean also accepts the strings "true" and "false"; any other Data value
				// throws, and the method returns false.
				boolean dataBoolean = json.getBoolean("Data");
				
				return Boolean.valueOf(dataBoolean);
			}else{
				// 如果请求错了  直接弹出提示
				String	msg = json.getString("Message");
				
				// This check lets a literal "null" message through, unlike getBasicResult.
				if ( msg != null && !msg.trim().equals("")){ // 有提示才显示弹出框,否则不显示
					ToastUtil.alert(context, msg) ;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
	/**
	 * 检查字符串类型的message
	 * @param jsonString
	 * @return
	 */
	public static String getMessage(String jsonString){
		try{
			JSONObject json = new JSONObject(jsonString);
			// Returns Message as text, or null when the string is not JSON or has no Message key.
			return json.getString("Message");
		}catch (Exception e) {
		}
		return null;
	}
	/**
	 * 获取字符串类型的Data
	 * @param jsonString
	 * @return
	 */
	public static String getData(String jsonString){
		try{
			JSONObject json = new JSONObject(jsonString);
			return json.getString("Data");
		}catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * 检查带code类型的的Json报文是否解析失败
	 * @param jsonString
	 * @return
	 */
	public static boolean getCodeIsOne(String jsonString){
		try{
			JSONObject json = new JSONObject(jsonString);
			String code = json.getString("Code");
			// Uses the same success test as getBasicResult but shows no toast, for callers that
			// need only the flag.
			if ("1".equals(code)) {
				return true;
			}else {
				return false;
			}
		}catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * 
	 * @param context
	 * @param jsonString
	 * @return boolean的code 和 String的message
	 */
	public static boolean getBooleanAndStringResult(Context context, String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			String result  = json.getString("Code");
			
			//  如果请求正确走这一步
			if ("1".equals(result)){
				// Data is read before Message, so a success whose Data is not boolean returns
				// false without a toast. A success that lacks Message also ends in the catch and
				// returns false.
				boolean dataBoolean = json.getBoolean("Data");
				
				String	msg = json.getString("Message");
				if ( msg != null && !"".equals(msg) &&!"null".equals(msg)){ // 有提示才显示弹出框,否则不显示
					ToastUtil.alert(context, msg) ;
				}
				return Boolean.valueOf(dataBoolean);
				
			}else{
				// 如果请求错了  直接弹出提示
				String	msg = json.getString("Message");

				// When the message is empty or "null", a fixed network-error toast is shown
				// instead, so the user still gets a notice.
				if ( msg != null && !"".equals(msg) &&!"null".equals(msg)){ // 有提示才显示弹出框,否则不显示
					ToastUtil.alert(context, msg) ;
				}else{
					// 统一提示为网络异常
					Toast.makeText(context, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
	public static boolean getBooleanResultOld(Context ctx, String response, String successTip,String defaultTip) {
		
		try {
			String mStatus = "";
			String msg = "";
			JSONObject jsonObject = new JSONObject(response);
			// The Old variants look one level down, inside "Body", for Code, Data and Message.
			JSONObject bodyObject = jsonObject.getJSONObject("Body");
			if(bodyObject != null){
				mStatus = bodyObject.getString("Code");
				if("1".equals(mStatus)){
					boolean bl = bodyObject.getBoolean("Data");
					// Example: Code "1" with Data true shows successTip and returns true. With
					// Data false it shows Message, or defaultTip when Message is empty or "null",
					// and returns false.
					if(bl){
						ToastUtil.shortAlert(ctx, successTip);
					} else {
						msg = bodyObject.getString("Message");
						if(TextUtils.isEmpty(msg) || "null".equals(msg)){
							ToastUtil.shortAlert(ctx, defaultTip);
						} else {
							ToastUtil.shortAlert(ctx, msg);
						}
					}
					return bl;
				} else {
					msg = bodyObject.getString("Message");
					if(TextUtils.isEmpty(msg) || "null".equals(msg)){
						ToastUtil.shortAlert(ctx, defaultTip);
					} else {
						ToastUtil.shortAlert(ctx, msg);
					}
					return false;
				}
			}
		} catch (Exception e) {
			LogUtils.e("BelrotecBug", "getBooleanResultOld: " + e.getMessage());
		}
		// Reached when a step above throws: the error is logged and the user still sees
		// defaultTip.
		ToastUtil.shortAlert(ctx, defaultTip);
		return false;
	}
	
	public static boolean getBasicResultOld(Context ctx, String response) {
		try {
			String mStatus = "";
			JSONObject jsonObject = new JSONObject(response);
			JSONObject bodyObject = jsonObject.getJSONObject("Body");
			if(bodyObject != null){
				mStatus = bodyObject.getString("Code");
				// Success needs Code "1" inside Body; a top-level Code is ignored.
				if("1".equals(mStatus))
					return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			LogUtils.e("BelrotecBug", "getBasicResultOld: " + e.getMessage());
		}
		return false;
	}

	/**
	 * 提示过滤
	 * @param ctx
	 * @param response
	 * @return
	 */
	public static boolean getBasicResultStringOld(Context ctx, String response) {
		try {
			String mStatus = "";
			JSONObject jsonObject = new JSONObject(response);
			JSONObject bodyObject = jsonObject.getJSONObject("Body");
			String msg = "";
			if(bodyObject != null){
				mStatus = bodyObject.getString("Code");
				if("1".equals(mStatus)) {
					// On success the Data text, not Message, is shown as a toast when it is
					// non-empty. A missing Data throws and returns false even though Code was "1".
					msg = bodyObject.getString("Data");
					if (!TextUtils.isEmpty(msg)) {
						ToastUtil.alert(ctx, msg);
					}
					return true;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
}
