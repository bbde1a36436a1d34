/*
 * Holds one colour-and-size option: SKU, stock, colour image, size value and a message, all kept
 * as strings behind get_/set_ accessors.
 */
package com.belrotec.android.entity;

/**
 * 颜色和尺码，图片
 * 
 */
public class ColorSize {
	private String _sku;
	private String _stock;
	private String _colorimg;
	private String _sizeValue;
	private String _message;

	public String get_sizeValue() {
		return _sizeValue;
	}

	public void set_sizeValue(String sizeValue) {
		this._sizeValue = sizeValue;
	}

	public String get_colorimg() {
		return _colorimg;
	}

	public void set_colorimg(String colorimg) {
		this._colorimg = colorimg;
	}

	public String get_sku() {
		return _sku;
	}

	public void set_sku(String sku) {
		this._sku = sku;
	}

	/**
	 * Stock is a string, so numeric checks need parsing first; it is null if never set.
	 */
	public String get_stock() {
		return _stock;
	}

	public void set_stock(String stock) {
		this._stock = stock;
	}

	public String get_message() {
		return _message;
	}

	public void set_message(String _message) {
		this._message = _message;
	}

}
