/*
 * Holds a city's code, name and its Area list. The getter returns the stored list itself, not a
 * copy, and the list stays null until setAreaList is called.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

/**
 * 收货地址的城市及其区县。
 */
public class City_ {

	private String code;
	private String name;
	private ArrayList<Area> areaList;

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

	public ArrayList<Area> getAreaList() {
		return areaList;
	}

	public void setAreaList(ArrayList<Area> areaList) {
		this.areaList = areaList;
	}
}
