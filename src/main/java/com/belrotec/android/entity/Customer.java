/*
 * Builds a read-only member record from a JSONObject in parseData. There are no setters, so the
 * four values are fixed once parsed.
 */
package com.belrotec.android.entity;

import org.json.JSONObject;

/**
 * The member shown on the personal centre, read from the Customer object of the user info.
 */
public class Customer {

	private String CusCode;
	private String CusName;
	private String CusGradeName;
	private String HeadPicPath;

	public static Customer parseData(JSONObject json) {
		Customer customer = new Customer();
		// optString gives an empty string when a key is missing, so every getter returns a
		// non-null String. A null json argument throws NullPointerException here.
		customer.CusCode = json.optString("CusCode");
		customer.CusName = json.optString("CusName");
		customer.CusGradeName = json.optString("CusGradeName");
		customer.HeadPicPath = json.optString("HeadPicPath");
		return customer;
	}

	public String getCusCode() {
		return CusCode;
	}

	public String getCusName() {
		return CusName;
	}

	public String getCusGradeName() {
		return CusGradeName;
	}

	public String getHeadPicPath() {
		return HeadPicPath;
	}
}
