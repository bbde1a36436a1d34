/*
 * Holds a refund method's id and values text, both null until their setters run.
 */
package com.belrotec.android.entity;

/**
 * 退款方式。
 */
public class PayType {

	private String id;
	private String values;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}
}
