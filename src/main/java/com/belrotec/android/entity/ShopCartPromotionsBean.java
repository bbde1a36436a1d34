/*
 * Describes one promotion that can apply to cart items: code, image URL, name, sub-id, display
 * type, method and an availability flag, plus an opeartecode. The fields are public and also
 * wrapped by getters and setters, so both paths read and write the same value.
 */
package com.belrotec.android.entity;

import java.io.Serializable;

public class ShopCartPromotionsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String opeartecode;

	public String getOpeartecode() {
		return opeartecode;
	}

	public void setOpeartecode(String opeartecode) {
		this.opeartecode = opeartecode;
	}

	/**
	 * 活动编号
	 */
	public String Prmcode;

	/**
	 * 活动图片url
	 */
	public String prmimgurl;
	/**
	 * 活动名称
	 */
	public String prmname;
	/**
	 * 活动子id
	 */
	public String prmsubid;

	/**
	 * 活动显示类型
	 */
	public String prmtypecode;

	/**
	 * 活动方式
	 */
	public String prmway;
	/**
	 * 是否可用
	 */

	public boolean whetherUse;

	public String getPrmcode() {
		return Prmcode;
	}

	public void setPrmcode(String prmcode) {
		Prmcode = prmcode;
	}

	public String getPrmimgurl() {
		return prmimgurl;
	}

	public void setPrmimgurl(String prmimgurl) {
		this.prmimgurl = prmimgurl;
	}

	public String getPrmname() {
		return prmname;
	}

	public void setPrmname(String prmname) {
		this.prmname = prmname;
	}

	public String getPrmsubid() {
		return prmsubid;
	}

	public void setPrmsubid(String prmsubid) {
		this.prmsubid = prmsubid;
	}

	public String getPrmtypecode() {
		return prmtypecode;
	}

	public void setPrmtypecode(String prmtypecode) {
		this.prmtypecode = prmtypecode;
	}

	public String getPrmway() {
		return prmway;
	}

	public void setPrmway(String prmway) {
		this.prmway = prmway;
	}

	/**
	 * whetherUse is a primitive boolean, so it is false until set. Its getter uses the is-prefix
	 * form.
	 */
	public boolean isWhetherUse() {
		return whetherUse;
	}

	public void setWhetherUse(boolean whetherUse) {
		this.whetherUse = whetherUse;
	}
}
