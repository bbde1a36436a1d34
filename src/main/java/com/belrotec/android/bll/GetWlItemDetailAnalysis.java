/*
 * Parses one order's logistics detail. Code and Message come from the top level; OrderDate,
 * OrderCode and the WlinfoEntity trace array come from the nested Data object. Each trace entry
 * becomes a WlInfo with its CreateTime as info and its TraceDesc as content, kept in response
 * order in wlList. A JSONException is printed and ends parsing.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.WlInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流详情解析类
 * 
 */
public class GetWlItemDetailAnalysis extends DefaultJSONAnalysis {
	private String result;// 返回代码
	private String message;// 返回消息
	private String ordercode;// 订单编号
	private String date;// 下单时间
	private ArrayList<WlInfo> wlList;

	public ArrayList<WlInfo> getWlList() {
		return wlList;
	}

	public void setWlList(ArrayList<WlInfo> wlList) {
		this.wlList = wlList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public void parse(JSONObject json) {
		try {
			setResult(json.getString("Code"));
			setMessage(json.getString("Message"));

			// After this line the top-level keys are out of reach, which is why Code and Message
			// are read first.
			json = json.getJSONObject("Data");

			setDate(json.getString("OrderDate"));
			setOrdercode(json.getString("OrderCode"));

			JSONArray wls = json.getJSONArray("WlinfoEntity");
			// The list is created only after WlinfoEntity is found; if that key is missing, the
			// exception leaves the previous wlList in place.
			wlList = new ArrayList<WlInfo>();
			for (int i = 0; i < wls.length(); i++) {
				WlInfo wl = new WlInfo();
				json = wls.getJSONObject(i);
				wl.setInfo(json.getString("CreateTime"));
				wl.setContent(json.getString("TraceDesc"));
				wlList.add(wl);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void parse(JSONArray json) {

	}

}
