/*
 * Reads an account-payment response. Code and Message are kept, then every entry of Data.ACCList
 * followed by every entry of Data.LqList becomes an AccountPayBean in a single list. Both arrays
 * are read field for field in the same way, so only position in the list shows which array an
 * entry came from.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.AccountPayBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAccountPayAnalysis extends DefaultJSONAnalysis {

	/**
	 * Empty rather than null before any parse, and kept as it is if Code is missing.
	 */
	private String result = "";

	private String message = "";

	private ArrayList<AccountPayBean> list;

	public ArrayList<AccountPayBean> getList() {
		return list;
	}

	public void setList(ArrayList<AccountPayBean> list) {
		this.list = list;
	}

	/**
	 * 
	 * [返回码]
	 */
	public String getResult() {
		return result;
	}

	/**
	 * 
	 * [设置返回码]
	 * @param result
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * 
	 * [消息]
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 
	 * [消息设置]
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 
	 * [账户支付解析]
	 * @param json
	 */
	@Override
	public void parse(JSONObject json) {
		try {
			setResult(json.getString("Code"));
			setMessage(json.getString("Message"));
			// Created after Code and Message are read, so a missing Code or Message leaves the
			// list from the previous call, or null.
			list = new ArrayList<AccountPayBean>();
			JSONObject data = json.getJSONObject("Data");
			JSONArray jsonarray = data.getJSONArray("ACCList");
			for (int i = 0; i < jsonarray.length(); i++) {
				AccountPayBean bean = new AccountPayBean();
				JSONObject obj = jsonarray.getJSONObject(i);
				bean.brand = obj.getString("Brand");
				bean.type = obj.getString("Type");
				bean.title = obj.getString("Name");
				bean.quota = obj.getString("Quota");
				bean.canquota = obj.getString("CanQuota");
				bean.lowquota = obj.getString("LowQuota");
				bean.id = obj.getString("Id");
				// HasUsed is read as a double; the other amounts stay strings.
				bean.hasused = obj.getDouble("HasUsed");
				list.add(bean);
			}
			// LqList items are appended after all ACCList items; if LqList is absent, the list
			// holds only the ACCList entries.
			jsonarray = data.getJSONArray("LqList");
			for(int i = 0;i<jsonarray.length();i++)
			{
				AccountPayBean bean = new AccountPayBean();
				JSONObject obj = jsonarray.getJSONObject(i);
				bean.brand = obj.getString("Brand");
				bean.type = obj.getString("Type");
				bean.title = obj.getString("Name");
				bean.quota = obj.getString("Quota");
				bean.canquota = obj.getString("CanQuota");
				bean.lowquota = obj.getString("LowQuota");
				bean.id = obj.getString("Id");
				bean.hasused = obj.getDouble("HasUsed");
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONArray json) {

	}

}
