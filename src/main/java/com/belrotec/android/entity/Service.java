/*
 * Holds one row of a service bill list: its code, creation time text, bill type name, related
 * order code, status and check value, all as Strings.
 */
package com.belrotec.android.entity;

/**
 * 服务单（退换货单）列表的一行。
 */
public class Service {

	private String servicecode;
	private String creattime;
	private String billtypename;
	private String ordercode;
	/**
	 * status and ischeck are text, not numbers or booleans, so callers compare the strings, and a
	 * value that was never set reads as null.
	 */
	private String status;
	private String ischeck;

	public String getServicecode() {
		return servicecode;
	}

	public void setServicecode(String servicecode) {
		this.servicecode = servicecode;
	}

	public String getCreattime() {
		return creattime;
	}

	public void setCreattime(String creattime) {
		this.creattime = creattime;
	}

	public String getBilltypename() {
		return billtypename;
	}

	public void setBilltypename(String billtypename) {
		this.billtypename = billtypename;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIscheck() {
		return ischeck;
	}

	public void setIscheck(String ischeck) {
		this.ischeck = ischeck;
	}
}
