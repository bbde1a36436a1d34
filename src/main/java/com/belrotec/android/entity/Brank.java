/*
 * A plain pair; GetBankListAnalysis puts the code in id and the name in value.
 */
package com.belrotec.android.entity;

/**
 * 银行（编码与名称）。
 */
public class Brank {

	private String id;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
