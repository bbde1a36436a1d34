/*
 * Reads a paged order-list response from the top-level object: code and message, paging numbers,
 * and one MoreOrderBean per element of Data. Results are reached only through getters, so parse
 * must run first; before that getOrders returns null and the counts are 0.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.MoreOrderBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreOrderAnalysis extends DefaultJSONAnalysis {

	private String result;
	private String message;
	private int pagecount;
	private int curpage;
	private int totalcount;
	private List<MoreOrderBean> orders;
	private MoreOrderBean order;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public void parse(JSONObject object) {
		try {
			
			String code = object.getString("Code");
			setResult(code);
			setMessage(object.getString("Message"));
			// pagecount receives the PageSize value. Both this value and PageIndex are parsed from
			// strings with Integer.parseInt, which throws NumberFormatException on text such as
			// "10.0".
			pagecount = Integer.parseInt(object.getString("PageSize"));
			curpage = Integer.parseInt(object.getString("PageIndex"));
			// RecordCount goes through float and a cast, so "25.0" becomes 25 and "25.9" truncates
			// to 25.
			totalcount =(int) Float.parseFloat(object.getString("RecordCount"));
			orders = new ArrayList<MoreOrderBean>();
			
			JSONArray jsonarray = object.getJSONArray("Data");
	        for (int i = 0 ; i< jsonarray.length() ; i++) {
	        	order = new MoreOrderBean();
	    		JSONObject obj = jsonarray.getJSONObject(i);
	    		order.more_order_id = obj.getString("OrderCode");
	    		order.more_order_payment = obj.getString("PayConCode");
	    		order.more_order_state = obj.getString("WebStatus");
	    		order.more_order_time = obj.getString("OrderDate");
	    		// Only SumAmt is converted to a number; the other order fields stay as the
	    		// response's strings.
	    		order.more_order_totalmoney = Float.parseFloat(obj.getString("SumAmt"));
	    		orders.add(order);
				// Clearing the field after each add means that, after a complete parse, order is
				// null rather than a reference to the last list element.
				order = null;
			}
		} catch (JSONException e) {
			// On a missing key, orders keeps the entries added before the failing element.
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONArray array) {
		
	}

	public int getPagecount() {
		return pagecount;
	}

	public int getCurpage() {
		return curpage;
	}

	public int getTotalcount() {
		return totalcount;
	}

	public List<MoreOrderBean> getOrders() {
		return orders;
	}


}
