/*
 * Holds seven public string fields with matching accessors and a toString, and offers two static
 * builders that produce a JSONObject with those same keys. The builders read no instance: they
 * take the customer code from the "user" preferences and the session id from the "system" settings
 * store. They fill the remaining keys with fixed strings and the app version.
 */
package com.belrotec.android.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrotec.constant.Constant;
import com.belrotec.store.ShareStoreManager;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class WZActionLogEntity {
	
	public String CusCode;
	public String LogDate;
	public String IP;
	public String SessionID;
	public String Remark;
	public String Action;
	public String PlatFrom;
	
	public String getCusCode() {
		return CusCode;
	}
	public void setCusCode(String cusCode) {
		CusCode = cusCode;
	}
	public String getLogDate() {
		return LogDate;
	}
	public void setLogDate(String logDate) {
		LogDate = logDate;
	}
	public String getIP() {
		return IP;
	}
	public void setIP(String iP) {
		IP = iP;
	}
	public String getSessionID() {
		return SessionID;
	}
	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getAction() {
		return Action;
	}
	public void setAction(String action) {
		Action = action;
	}
	public String getPlatFrom() {
		return PlatFrom;
	}
	public void setPlatFrom(String platFrom) {
		PlatFrom = platFrom;
	}
	/**
	 * Explicit no-argument constructor; every field starts out null.
	 */
	public WZActionLogEntity() {
		super();
	}
	@Override
	public String toString() {
		return "WZActionLogEntity [CusCode=" + CusCode + ", LogDate="
				+ LogDate + ", IP=" + IP + ", SessionID=" + SessionID
				+ ", Remark=" + Remark + ", Action=" + Action + ", PlatFrom="
				+ PlatFrom + "]";
	}
	
	public static JSONObject ToJSONObj (Context mContext){
		SharedPreferences settings = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
		// A missing preference value falls back to an empty string, so the JSON then carries
		// CusCode as "" rather than leaving the key out.
		String CusCode = settings.getString("u_cuscode", "");
		Tools.getGreenwichTime();
		
		SharedPreferences setting = ShareStoreManager.getSettingSharedStore(mContext, "system");
		String SessionID = setting.getString("sessionid", "");
		
		JSONObject obj1 = new JSONObject();
		try {
			// Action, PlatFrom and the Remark prefix are fixed strings; only CusCode, IP and
			// SessionID vary between calls.
			obj1.put("Action","1");
			obj1.put("CusCode",CusCode);
			obj1.put("IP",Tools.getLocalIpAddress(mContext));
			obj1.put("PlatFrom", "11");
			obj1.put("Remark", "android-" + Constant.APPVERSIONVALUE);
			obj1.put("SessionID", SessionID);
			// These three keys are always sent empty, and they are the only difference from
			// ToJSONObjRegister.
			obj1.put("NickName", "");
			obj1.put("HeadPicPath", "");
			obj1.put("Sex", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj1;
	}
	
	/**
	 * Takes the same steps and values as ToJSONObj but stops after SessionID, leaving out
	 * NickName, HeadPicPath and Sex.
	 */
	public static JSONObject ToJSONObjRegister(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		String CusCode = settings.getString("u_cuscode", "");
		Tools.getGreenwichTime();

		SharedPreferences setting = ShareStoreManager.getSettingSharedStore(mContext,
				"system");
		String SessionID = setting.getString("sessionid", "");

		JSONObject obj1 = new JSONObject();
		try {
			obj1.put("Action", "1");
			obj1.put("CusCode", CusCode);
			obj1.put("IP", Tools.getLocalIpAddress(mContext));
			obj1.put("PlatFrom", "11");
			obj1.put("Remark", "android-" + Constant.APPVERSIONVALUE);
			obj1.put("SessionID", SessionID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj1;
	}
}
