/*
 * Plain holder for one order line's codes, amounts and two nested lists. It is filled and read
 * only through its setters and getters and has no parsing of its own.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

public class OrderSub {
	
	/**
	 * The getter returns this list itself, so changes made through it show in the holder.
	 */
	private ArrayList<Color> colorList;
	
	private String prodlineid;
	
	private ArrayList<FatherReason> fatherList;
	
	private String ordersubid;
	
	private String warecode;
	
	private String warename;
	
	/**
	 * Quantities and amounts such as canrtnqty, FXPrice, fxcantrnprice and minamt are kept as
	 * strings, so callers must parse them before doing arithmetic.
	 */
	private String canrtnqty;
	
	private String FXPrice;	//分销价格
	private String fxcantrnprice;	//FXCanTrnPrice 分销单品退差额
	private String minamt;
	private String message;
	/**
	 * Kept as a string, not a boolean, so callers compare its text.
	 */
	private String isgift;

	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public ArrayList<Color> getColorList() {
		return colorList;
	}


	public void setColorList(ArrayList<Color> colorList) {
		this.colorList = colorList;
	}


	public ArrayList<FatherReason> getFatherList() {
		return fatherList;
	}


	public void setFatherList(ArrayList<FatherReason> fatherList) {
		this.fatherList = fatherList;
	}


	public String getProdlineid() {
		return prodlineid;
	}


	public void setProdlineid(String prodlineid) {
		this.prodlineid = prodlineid;
	}


	public String getOrdersubid() {
		return ordersubid;
	}


	public void setOrdersubid(String ordersubid) {
		this.ordersubid = ordersubid;
	}


	public String getWarecode() {
		return warecode;
	}


	public void setWarecode(String warecode) {
		this.warecode = warecode;
	}


	public String getWarename() {
		return warename;
	}


	public void setWarename(String warename) {
		this.warename = warename;
	}


	public String getCanrtnqty() {
		return canrtnqty;
	}


	public void setCanrtnqty(String canrtnqty) {
		this.canrtnqty = canrtnqty;
	}


	public String getFXPrice() {
		return FXPrice;
	}


	/**
	 * The parameter fXPrice writes the FXPrice field directly; no this. prefix is needed because
	 * the names differ in case.
	 */
	public void setFXPrice(String fXPrice) {
		FXPrice = fXPrice;
	}


	public String getFxcantrnprice() {
		return fxcantrnprice;
	}


	public void setFxcantrnprice(String fxcantrnprice) {
		this.fxcantrnprice = fxcantrnprice;
	}


	public String getIsgift() {
		return isgift;
	}


	public void setIsgift(String isgift) {
		this.isgift = isgift;
	}


	public String getMinamt() {
		return minamt;
	}


	public void setMinamt(String minamt) {
		this.minamt = minamt;
	}

	
}
