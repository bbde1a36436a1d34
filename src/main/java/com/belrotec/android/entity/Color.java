/*
 * Pairs a colour id and value with its Size list. getSizeList returns the stored list itself, so
 * edits through it change this colour, and it is null until setSizeList runs.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

/**
 * 换货可选的颜色及其尺码。
 */
public class Color {

	private String id;
	private String value;
	private ArrayList<Size> sizeList;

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

	public ArrayList<Size> getSizeList() {
		return sizeList;
	}

	public void setSizeList(ArrayList<Size> sizeList) {
		this.sizeList = sizeList;
	}
}
