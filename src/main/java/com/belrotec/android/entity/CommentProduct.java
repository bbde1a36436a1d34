/*
 * Holds one product that is waiting for a review: its style code and name, image URL, and the
 * number and date of the order it came from.
 */
package com.belrotec.android.entity;

/**
 * 待评价的商品。
 */
public class CommentProduct {

	private String styleCode;
	private String styleName;
	private String imgUrl;
	/**
	 * orderNum and orderDate are plain strings on each product, so every product carries its
	 * order's number and date itself.
	 */
	private String orderNum;
	private String orderDate;

	public String getStyleCode() {
		return styleCode;
	}

	public void setStyleCode(String styleCode) {
		this.styleCode = styleCode;
	}

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
}
