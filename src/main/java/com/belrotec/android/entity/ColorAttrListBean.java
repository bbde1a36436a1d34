/*
 * Groups a user-defined attribute name and type with its list of style colours.
 */
package com.belrotec.android.entity;

import java.util.List;

public class ColorAttrListBean {
	public String UDAName;
	public int UserDefAttrType;
	public int UDACode;
	public List<StyleColorListBean> StyleColorList;
	/**
	 * Leaves UserDefAttrType and UDACode at 0 and StyleColorList null.
	 */
	public ColorAttrListBean(String UDAName) {
		this.UDAName = UDAName;
	}
	/**
	 * StyleColorList stays null here, so callers must check it before iterating.
	 */
	public ColorAttrListBean(String UDAName,int UserDefAttrType) {
		this.UDAName = UDAName;
		this.UserDefAttrType = UserDefAttrType;
	}
	public ColorAttrListBean(String UDAName,int UserDefAttrType,List<StyleColorListBean> StyleColorList) {
		this.UDAName = UDAName;
		this.UserDefAttrType = UserDefAttrType;
		this.StyleColorList = StyleColorList;
	}
}
