/*
 * Gathers the registration values through setters and turns them into a JSONObject in ToJSONObj,
 * which is the only way they leave the object because there are no getters. AppRegisterChannel is
 * a public field with no setter, so callers assign it directly before calling ToJSONObj.
 */
package com.belrotec.android.entity;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member to register, sent as a JSON object.
 */
public class CustEntity {

	private String Creator;
	private String Email;
	private String Mobile;
	private String Password;
	private String Encryptcuscode;
	private String CusCode;
	private int RegisterSource;
	public String AppRegisterChannel;

	public void setCreator(String creator) {
		Creator = creator;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setEncryptcuscode(String encryptcuscode) {
		Encryptcuscode = encryptcuscode;
	}

	public void setCusCode(String cusCode) {
		CusCode = cusCode;
	}

	public void setRegisterSource(int registerSource) {
		RegisterSource = registerSource;
	}

	/**
	 * Unset values are left out of the object.
	 */
	public JSONObject ToJSONObj(Context context) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.putOpt("Creator", Creator);
		obj.putOpt("Email", Email);
		obj.putOpt("Mobile", Mobile);
		obj.putOpt("Password", Password);
		// The key is spelled EncryptCusCode, which differs in case from the field name, so
		// renaming the field does not change the JSON.
		obj.putOpt("EncryptCusCode", Encryptcuscode);
		obj.putOpt("CusCode", CusCode);
		// RegisterSource is a primitive written with put, so the key is always present; if
		// setRegisterSource was never called, it is sent as 0.
		obj.put("RegisterSource", RegisterSource);
		obj.putOpt("AppRegisterChannel", AppRegisterChannel);
		return obj;
	}
}
