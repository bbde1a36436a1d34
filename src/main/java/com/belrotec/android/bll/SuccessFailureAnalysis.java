/*
 * Parses the response to an order settlement. It stores "Code" as result and "Message" as des,
 * then reads the "Data" object's "OrderCode" into orderid and "UnPaidAmt" into money. Because the
 * keys are read in that order, a missing Data object leaves result and des updated while orderid
 * and money keep their previous values.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.PasswordBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 订单结算
 *
 */
public class SuccessFailureAnalysis extends DefaultJSONAnalysis {
	public String result;
	public String title = "";
	/**
	 * Defaults to the empty string, so getDes returns "" before any parse.
	 */
	public String des = "";
	private PasswordBean passwordBean;
	public String orderid;
	public String money, min, max, name;

	@Override
	public void parse(JSONArray jsonObj) {

	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	@Override
	public void parse(JSONObject jsonObj) {
		try {
			setResult(jsonObj.getString("Code"));
			des = jsonObj.getString("Message");

			JSONObject jsonObject = jsonObj.getJSONObject("Data");
			orderid = jsonObject.getString("OrderCode");
			money = jsonObject.getString("UnPaidAmt");
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	public PasswordBean getPasswordBean() {
		return passwordBean;
	}

}
