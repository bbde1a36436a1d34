/*
 * Builds message-centre requests from the stored user identity. Each method reads the "user"
 * SharedPreferences, puts CusCode and EncryptCusCode into a fastjson JSONObject along with its own
 * fields, and posts the result with postJsonAPI7 to Urls.APPMemberApi. When u_cuscode is empty,
 * CusCode comes from the udid preference or, if that is absent, from Tools.getDeviceId.
 */
package com.welnetra.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.belrotec.R;
import com.belrotec.utils.Tools;

public class MessageCenterManager extends BaseBusinessManager {
	
	public static void getMessageType(Context context,FinalAjaxCallBack listener) {
		String url = Urls.getMessageType;
		String cusCode = "";
		String EncryptedData = "";
		JSONObject object = new JSONObject();
		try {
			// 未登录时用设备标识代替会员编号
			SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			cusCode = sp.getString("u_cuscode", "");
			if("".equals(cusCode)) {
				// Tools.getDeviceId is evaluated as the default argument even when udid is stored,
				// because Java evaluates arguments before making the call.
				cusCode = sp.getString("udid", Tools.getDeviceId(context));
			}
			// EncryptCusCode is u_cusdes or "", and it is sent even when CusCode fell back to a
			// device id.
			EncryptedData = sp.getString("u_cusdes", "");
			object.put("CusCode", cusCode);
			object.put("EncryptCusCode", EncryptedData);
			// A fixed platform value, sent as a string.
			object.put("platform", "11");
		} catch (Exception e) {
			e.printStackTrace();
		}
		FinalHttpClient.postJsonAPI7(context, url, object.toJSONString(), context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.messageType_method, listener);
	}
	public static void getMessageList(Context context,FinalAjaxCallBack listener,int type,int page,int pagesize) {
		String url = Urls.getMessageList;
		String cusCode = "";
		String EncryptedData = "";
		JSONObject object = new JSONObject();
		try {
			SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			cusCode = sp.getString("u_cuscode", "");
			if("".equals(cusCode)) {
				cusCode = sp.getString("udid", Tools.getDeviceId(context));
			}
			EncryptedData = sp.getString("u_cusdes", "");
			object.put("CusCode", cusCode);	
			object.put("EncryptCusCode", EncryptedData);
			// msgType, pageIndex and pageSize are put as numbers exactly as passed; no range check
			// is done here.
			object.put("msgType", type);
			object.put("pageIndex", page);
			object.put("pageSize", pagesize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		FinalHttpClient.postJsonAPI7(context, url, object.toJSONString(), context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.messageList_method, listener);
	}
	
	public static void deleteMessageItem(Context context,String id, FinalAjaxCallBack listener) {
		String url = Urls.deleteMessageItem;
		String cusCode = "";
		String EncryptedData = "";
		JSONObject object = new JSONObject();
			// Unlike the other two methods, this one has no try block, so an exception while
			// reading preferences or putting fields propagates to the caller instead of being
			// printed.
			SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			cusCode = sp.getString("u_cuscode", "");
			if("".equals(cusCode)) {
				cusCode = sp.getString("udid", Tools.getDeviceId(context));
			}
			EncryptedData = sp.getString("u_cusdes", "");
			object.put("CusCode", cusCode);
			object.put("EncryptCusCode", EncryptedData);
			object.put("id", id);
		FinalHttpClient.postJsonAPI7(context, url, object.toJSONString(), context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.messageDelete_method, listener);
	}
	
}
