/*
 * A plain code and name pair for a district, with no checks.
 */
package com.belrotec.android.entity;

/**
 * 收货地址的区县。
 */
public class Area {

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
