/*
 * Holds a return request's order code, order total, refund amount, door-change flag and a list of
 * OrderSub lines, each behind a getter and setter. Amounts are strings and need parsing before any
 * arithmetic. The list is not created here, so it is null until set.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

public class ReturnInfo {
	private String ordercode;// 订单号
	private String sumamt;// 订单总金额
	private String returnamt;// 退款金额
	private String isDoorChange;
	private ArrayList<OrderSub> orderList;
	
	public String getOrdercode() {
		return ordercode;
	}
	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}
	public String getSumamt() {
		return sumamt;
	}
	public void setSumamt(String sumamt) {
		this.sumamt = sumamt;
	}
	public String getReturnamt() {
		return returnamt;
	}
	public void setReturnamt(String returnamt) {
		this.returnamt = returnamt;
	}
	public String getIsDoorChange() {
		return isDoorChange;
	}
	public void setIsDoorChange(String isDoorChange) {
		this.isDoorChange = isDoorChange;
	}
	public ArrayList<OrderSub> getOrderList() {
		return orderList;
	}
	public void setOrderList(ArrayList<OrderSub> orderList) {
		this.orderList = orderList;
	}
}
