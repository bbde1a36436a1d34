/*
 * Ties an order code and date text to its WlInfo list. getWlList returns the stored list itself,
 * and the list stays null until setWlList runs.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

/**
 * 订单及其物流跟踪。
 */
public class Order {

	private String date;
	private String ordercode;
	private ArrayList<WlInfo> wlList;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public ArrayList<WlInfo> getWlList() {
		return wlList;
	}

	public void setWlList(ArrayList<WlInfo> wlList) {
		this.wlList = wlList;
	}
}
