/*
 * Holds one size choice with its id, value, SKU, message, status and stock, all as Strings.
 */
package com.belrotec.android.entity;

/**
 * 换货可选的尺码（SKU、库存、提示）。
 */
public class Size {

	private String id;
	private String value;
	private String sku;
	private String message;
	private String status;
	/**
	 * stock is text, so it must be parsed before any count is compared; Integer.parseInt throws
	 * NumberFormatException on a null or non-numeric value.
	 */
	private String stock;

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

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}
}
