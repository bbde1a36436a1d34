/*
 * A plain code and name pair for a city, with no checks.
 */
package com.belrotec.android.entity;

/**
 * 退款银行所在城市。
 */
public class City {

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
