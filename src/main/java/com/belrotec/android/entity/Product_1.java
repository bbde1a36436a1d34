/*
 * Simple pickup record whose private fields, style name, ware code, color, spec and quantity, are
 * exposed through getter and setter pairs.
 */
package com.belrotec.android.entity;

/**
 * 提货类
 */
public class Product_1 {

	private String stylename;
	private String warecode;
	private String colorname;
	private String specname;
	/**
	 * Quantity is stored as text, so a caller must parse it before arithmetic and handle null or
	 * non-numeric values.
	 */
	private String qty;

	public String getWarecode() {
		return warecode;
	}

	public void setWarecode(String warecode) {
		this.warecode = warecode;
	}

	public String getStylename() {
		return stylename;
	}

	public void setStylename(String stylename) {
		this.stylename = stylename;
	}

	public String getColorname() {
		return colorname;
	}

	public void setColorname(String colorname) {
		this.colorname = colorname;
	}

	public String getSpecname() {
		return specname;
	}

	public void setSpecname(String specname) {
		this.specname = specname;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}
}
