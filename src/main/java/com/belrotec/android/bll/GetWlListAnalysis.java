/*
 * Parses a paged list of orders together with their logistics traces. Top-level page fields are
 * stored as strings. Each Data element becomes an Order carrying its date, its code and its own
 * list of WlInfo built from WlinfoEntity. A JSONException is printed and ends parsing, keeping the
 * orders already added.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.Order;
import com.belrotec.android.entity.WlInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流订单列表解析类
 * 
 */
public class GetWlListAnalysis extends DefaultJSONAnalysis {
	private String result;// 返回代码
	private String message;// 返回消息
	private String pagecount;// 总页数
	private String curpage;// 当前页码
	private String totalcount;// 总记录数
	/**
	 * order and wlList are working fields for the loop; after parse they hold the last order built
	 * and its trace list.
	 */
	private Order order;
	private ArrayList<Order> orderList;
	private ArrayList<WlInfo> wlList;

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

	public String getPagecount() {
		return pagecount;
	}

	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}

	public String getCurpage() {
		return curpage;
	}

	public void setCurpage(String curpage) {
		this.curpage = curpage;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public ArrayList<Order> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<Order> orderList) {
		this.orderList = orderList;
	}

	public ArrayList<WlInfo> getWlList() {
		return wlList;
	}

	public void setWlList(ArrayList<WlInfo> wlList) {
		this.wlList = wlList;
	}

	@Override
	public void parse(JSONObject json) {
		try {
			setResult(json.getString("Code"));
			setMessage(json.getString("Message"));
			setPagecount(json.getString("PageCount"));
			setCurpage(json.getString("PageIndex"));
			setTotalcount(json.getString("RecordCount"));
			orderList = new ArrayList<Order>();
			JSONArray datas = json.getJSONArray("Data");
			for (int i = 0; i < datas.length(); i++) {
				order = new Order();
				json = datas.getJSONObject(i);
				order.setDate(json.getString("OrderDate"));
				order.setOrdercode(json.getString("OrderCode"));

				// A fresh list is needed for every order because the list object itself is handed
				// to that order; reusing one list would make every order share the same traces.
				wlList = new ArrayList<WlInfo>();
				JSONArray wls = json.getJSONArray("WlinfoEntity");
				for (int j = 0; j < wls.length(); j++) {
					WlInfo wl = new WlInfo();
					// Rebinding json here does not disturb the outer loop, because the outer loop
					// reads from datas and the order's own fields were already read.
					json = wls.getJSONObject(j);
					wl.setInfo(json.getString("CreateTime"));
					wl.setContent(json.getString("TraceDesc"));
					wlList.add(wl);
				}
				// The order is added only once its trace list is complete, so an exception partway
				// through its traces drops that order entirely.
				order.setWlList(wlList);
				orderList.add(order);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONArray json) {

	}

}
