/*
 * Holds a brand product's style code, name, image and prices through plain getters and setters;
 * every value, prices included, is a string stored as given, with no parsing or checks.
 */
package com.belrotec.android.entity;

/**
 * 品牌商品信息
 */
public class BrandProduct {

	private String stylecode; // 款号
	private String stylename; // 名称
	private String imgurl; // 图片
	private String marketprice;// 市场价
	private String price; // 优惠价

	/**
	 * Compare it as the string "1"; it is not a boolean.
	 */
	private String iskit; // 是否套装 1 是套装

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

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
}
