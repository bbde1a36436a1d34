/*
 * Holds a recommended product's code, title, two prices, kit flag and image URL as strings, plus
 * an optional decoded Bitmap, all through getter and setter pairs.
 */
package com.belrotec.android.entity;

import android.graphics.Bitmap;

/**
 * 商品详情中猜你喜欢bean
 * 
 */
public class SearchProductEntity {
	private String productcode, title, price, iskit, imageUrl, sellprice;
	/**
	 * Starts null until an image is set. While this entity is referenced it keeps the Bitmap's
	 * pixel memory reachable, and the android.graphics type ties the class to the Android
	 * platform.
	 */
	private Bitmap bitmap = null;

	public SearchProductEntity() {
		super();
	}

	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}

	public String getProductcode() {
		return productcode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setIskit(String iskit) {
		this.iskit = iskit;
	}

	public String getIskit() {
		return iskit;
	}

	public void setSellprice(String sellprice) {
		this.sellprice = sellprice;
	}

	public String getSellprice() {
		return sellprice;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;

	}

}
