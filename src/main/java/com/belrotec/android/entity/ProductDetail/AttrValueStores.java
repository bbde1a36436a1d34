/*
 * Holds one attribute and its value for a style, built from JSON by parseData and otherwise
 * changed only through plain setters. parseData reads every key, so the result is all or nothing.
 */
package com.belrotec.android.entity.ProductDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class AttrValueStores {
	private String ID;
	private String StyleCode;
	private String WareAttrType;
	private String WareAttrCode;
	private String WareAttrName;
	private String WareAttrValueCode;
	private String WareAttrValue;
	private String IsWebShow;
	private String Sort;

	/**
	 * Each key is read with getString, which throws when a key is missing or null; the bean is
	 * then dropped and null comes back, never a partly filled object. Callers must null-check the
	 * result, and a null json argument throws a NullPointerException, which is not caught.
	 */
	public static AttrValueStores parseData(JSONObject json) {
		try {
			AttrValueStores bean = new AttrValueStores();
			bean.setID(json.getString("ID"));
			bean.setStyleCode(json.getString("StyleCode"));
			bean.setWareAttrType(json.getString("WareAttrType"));
			bean.setWareAttrCode(json.getString("WareAttrCode"));
			bean.setWareAttrName(json.getString("WareAttrName"));
			bean.setWareAttrValueCode(json.getString("WareAttrValueCode"));
			bean.setWareAttrValue(json.getString("WareAttrValue"));
			bean.setIsWebShow(json.getString("IsWebShow"));
			// Sort is kept as a String, so sorting by it compares text, where "10" comes before
			// "9".
			bean.setSort(json.getString("Sort"));
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException has been printed.
		return null;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getStyleCode() {
		return StyleCode;
	}

	public void setStyleCode(String styleCode) {
		StyleCode = styleCode;
	}

	public String getWareAttrType() {
		return WareAttrType;
	}

	public void setWareAttrType(String wareAttrType) {
		WareAttrType = wareAttrType;
	}

	public String getWareAttrCode() {
		return WareAttrCode;
	}

	public void setWareAttrCode(String wareAttrCode) {
		WareAttrCode = wareAttrCode;
	}

	public String getWareAttrName() {
		return WareAttrName;
	}

	public void setWareAttrName(String wareAttrName) {
		WareAttrName = wareAttrName;
	}

	public String getWareAttrValueCode() {
		return WareAttrValueCode;
	}

	public void setWareAttrValueCode(String wareAttrValueCode) {
		WareAttrValueCode = wareAttrValueCode;
	}

	public String getWareAttrValue() {
		return WareAttrValue;
	}

	public void setWareAttrValue(String wareAttrValue) {
		WareAttrValue = wareAttrValue;
	}

	public String getIsWebShow() {
		return IsWebShow;
	}

	public void setIsWebShow(String isWebShow) {
		IsWebShow = isWebShow;
	}

	public String getSort() {
		return Sort;
	}

	public void setSort(String sort) {
		Sort = sort;
	}

	/**
	 * Lists every field in declaration order; null fields print as "null".
	 */
	@Override
	public String toString() {
		return "AttrValueStores [ID=" + ID + ", StyleCode=" + StyleCode
				+ ", WareAttrType=" + WareAttrType + ", WareAttrCode="
				+ WareAttrCode + ", WareAttrName=" + WareAttrName
				+ ", WareAttrValueCode=" + WareAttrValueCode
				+ ", WareAttrValue=" + WareAttrValue + ", IsWebShow="
				+ IsWebShow + ", Sort=" + Sort + "]";
	}

}
