/*
 * Turns a help response into a result code and a list of HelpBean entries: parse reads Code, then
 * walks the Data array, building one bean per element, and getList returns the list built by the
 * latest call.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.HelpBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析帮助
 */
public class HelpXMLAnalysis extends DefaultJSONAnalysis {
	private String result;
	private ArrayList<HelpBean> list;
	private HelpBean helpBean;
	// 用来缓存xml节点中字节数组
	private StringBuffer buffer;
	// xml节点名称
	private String localName;

	
	
	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public void parse(JSONObject obj) {
		try {
			this.result = obj.getString("Code");
			// A fresh list each call, so results from a prior parse are dropped rather than
			// appended to.
			list = new ArrayList<HelpBean>();
			JSONArray jArray = obj.getJSONArray("Data");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject oj = jArray.getJSONObject(i);
				helpBean = new HelpBean();
				helpBean.setId(oj.getString("ID").trim());
				helpBean.setTitle(oj.getString("TiTle").trim());
				helpBean.setData(oj.getString("Content").trim());
				list.add(helpBean);
			}

		} catch (JSONException e) {
			// A missing key stops the loop, and the list keeps the entries built so far.
			e.printStackTrace();
		}
	}

	public ArrayList<HelpBean> getList() {
		return list;
	}

	

	@Override
	public void parse(JSONArray array) {
		
	}


}
