/*
 * Holds a province code and name with its City list. City here is a different type from the City_
 * used by Province_.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

/**
 * 退款银行所在省份及其城市。
 */
public class Province {

	private String code;
	private String name;
	private ArrayList<City> cityList;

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

	public ArrayList<City> getCityList() {
		return cityList;
	}

	public void setCityList(ArrayList<City> cityList) {
		this.cityList = cityList;
	}
}
