/*
 * Has the same shape as Province, but its list holds City_ entries, so the two province types
 * cannot share a city list.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

/**
 * 收货地址的省份及其城市。
 */
public class Province_ {

	private String code;
	private String name;
	private ArrayList<City_> cityList;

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

	public ArrayList<City_> getCityList() {
		return cityList;
	}

	public void setCityList(ArrayList<City_> cityList) {
		this.cityList = cityList;
	}
}
