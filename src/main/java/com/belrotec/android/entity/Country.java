/*
 * Stores an area code and name in capitalised fields; each setter assigns straight to its field,
 * with no checks.
 */
package com.belrotec.android.entity;

/**
 * 海外收货地址的国家/地区（Gson 填充）。
 */
public class Country {

	private String AreaCode;
	private String AreaName;

	public String getAreaCode() {
		return AreaCode;
	}

	public void setAreaCode(String AreaCode) {
		this.AreaCode = AreaCode;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String AreaName) {
		this.AreaName = AreaName;
	}
}
