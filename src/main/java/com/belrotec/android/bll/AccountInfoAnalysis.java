/*
 * Reads a customer code and cart type from one JSON object into a new AccountInfo that the getter
 * returns; a missing CusCode leaves CartType unset too, but the object is still kept.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ShoppingCart.AccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoAnalysis {
	private AccountInfo AccountInfo;

	public void parse(JSONObject object){
		AccountInfo=new AccountInfo();
		try {
			AccountInfo.setCusCode(object.getString("CusCode"));
			AccountInfo.setCartType(object.getInt("CartType"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public AccountInfo getAccountInfo() {
		return AccountInfo;
	}
}
