/*
 * Groups a style's name, code and ware URL with its colors and specs. Each ColorArr entry carries
 * its own SpecArr list, while the top-level SpecArr list holds specs directly. All fields sit
 * behind plain getters and setters that store and return lists by reference without copying.
 * ActiveQty is kept as a String here, whereas WareModel stores a field of the same name as a
 * double.
 */
package com.belrotec.android.entity.ware;

import java.util.ArrayList;

public class ProductList {
	private String ActiveQty;

	private String SpecName;

	private String ColorName;
	/**
	 * Each color in this list has its own nested spec list, separate from the SpecArr field below.
	 */
	private ArrayList<ColorArr> ColorArr;
	private String StyleName;
	private String StyleCode;
	private String WareUrl;

	public String getWareUrl() {
		return WareUrl;
	}

	public void setWareUrl(String wareUrl) {
		WareUrl = wareUrl;
	}

	/**
	 * This list sits beside the per-color lists; nothing here keeps the two in step.
	 */
	private ArrayList<SpecArr> SpecArr;

	public String getActiveQty() {
		return ActiveQty;
	}

	public void setActiveQty(String activeQty) {
		ActiveQty = activeQty;
	}

	public String getSpecName() {
		return SpecName;
	}

	public void setSpecName(String specName) {
		SpecName = specName;
	}

	public String getColorName() {
		return ColorName;
	}

	public void setColorName(String colorName) {
		ColorName = colorName;
	}

	public ArrayList<ColorArr> getColorArr() {
		return ColorArr;
	}

	public void setColorArr(ArrayList<ColorArr> colorArr) {
		ColorArr = colorArr;
	}

	public String getStyleName() {
		return StyleName;
	}

	public void setStyleName(String styleName) {
		StyleName = styleName;
	}

	public String getStyleCode() {
		return StyleCode;
	}

	public void setStyleCode(String styleCode) {
		StyleCode = styleCode;
	}

	public ArrayList<SpecArr> getSpecArr() {
		return SpecArr;
	}

	public void setSpecArr(ArrayList<SpecArr> specArr) {
		SpecArr = specArr;
	}
}
