/*
 * Serializable cart line for one product, with codes, color, size, title, quantity, both prices
 * and image URL as strings, plus an int selection state.
 */
package com.belrotec.android.entity;

import java.io.Serializable;

public class ShopCarProductBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String promotioncode, promotionproduct;
	public String warecode;
	public String productcode;
	public String kitcode;
	public String color;
	public String size;
	public String title;
	public String number;
	public String price; // 售价
	public String sellprice; // 市场价
	public String imgurl;
	// 是否孤品  0商品 1：赠品 2：孤品
	public String isgift = "0";
	public String sku;
    public int IsSelect;
}
