/*
 * Plain holder for a product's codes, name, prices, kit flag and image address, with getters and
 * setters and no parsing.
 */
package com.belrotec.android.entity;

public class Product {
	private String stylecode;
	
	private String stylename;
	
	/**
	 * Both prices and iskit are strings, so comparing or summing them requires parsing first.
	 */
	private String marketprice;
	
	private String price;
	
	private String iskit;
	
	private String imgurl;

	public String getStylecode() {
		return stylecode;
	}

	public void setStylecode(String stylecode) {
		this.stylecode = stylecode;
	}

	public String getStylename() {
		return stylename;
	}

	public void setStylename(String stylename) {
		this.stylename = stylename;
	}

	public String getMarketprice() {
		return marketprice;
	}

	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getIskit() {
		return iskit;
	}

	public void setIskit(String iskit) {
		this.iskit = iskit;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
