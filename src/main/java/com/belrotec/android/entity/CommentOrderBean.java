/*
 * Groups the CommentProduct items of one order under its code and time text.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

/**
 * 待评价的订单及其商品。
 */
public class CommentOrderBean {

	private String orderCode;
	private String creatTime;
	/**
	 * The product list is null until setProductList runs, and the getter returns that same list,
	 * so adding to it changes this order.
	 */
	private ArrayList<CommentProduct> productList;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public ArrayList<CommentProduct> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<CommentProduct> productList) {
		this.productList = productList;
	}
}
