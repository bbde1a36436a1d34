/*
 * Style listing record with string code, name, prices, picture and kit values, plus int and string
 * oversea fields and an int expense value. Every member is a plain accessor with no checks or
 * conversion, so each value stays exactly as it was set.
 */
package com.belrotec.android.entity;

public class SolrStyleEntity {
	private String stylecode;
	private String stylename;
	/**
	 * Prices are kept as String, so any arithmetic needs the caller to parse them first.
	 */
	private String marketprice;
	private String sellprice;
	private String picurl;
	private String iskit;

	private int OverseaType;
	private String OverseaIcon;
	private int ExpenseValue;

	public int getExpenseValue() {
		return ExpenseValue;
	}

	public void setExpenseValue(int expenseValue) {
		ExpenseValue = expenseValue;
	}

	public int getOverseaType() {
		return OverseaType;
	}

	public void setOverseaType(int overseaType) {
		OverseaType = overseaType;
	}

	public String getOverseaIcon() {
		return OverseaIcon;
	}

	public void setOverseaIcon(String overseaIcon) {
		OverseaIcon = overseaIcon;
	}

	public void setStylecode(String stylecode) {
		this.stylecode = stylecode;
	}

	public String getStylecode() {
		return stylecode;
	}

	public void setStylename(String stylename) {
		this.stylename = stylename;
	}

	public String getStylename() {
		return stylename;
	}

	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}

	public String getMarketprice() {
		return marketprice;
	}

	public void setSellprice(String sellprice) {
		this.sellprice = sellprice;
	}

	public String getSellprice() {
		return sellprice;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setIskit(String iskit) {
		this.iskit = iskit;
	}

	public String getIskit() {
		return iskit;
	}

	/**
	 * Lists only the six lowercase string fields; OverseaType, OverseaIcon and ExpenseValue do not
	 * appear in the output. For example, stylecode "A1" with a null stylename gives
	 * "SolrStyleEntity [stylecode=A1, stylename=null, ...".
	 */
	@Override
	public String toString() {
		return "SolrStyleEntity [stylecode=" + stylecode + ", stylename="
				+ stylename + ", marketprice=" + marketprice + ", sellprice="
				+ sellprice + ", picurl=" + picurl + ", iskit=" + iskit + "]";
	}
}
