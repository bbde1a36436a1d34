/*
 * A plain holder for the cart item being changed, with every value a string and no checks.
 * kitDetails keeps the very list passed to its setter, so later changes to that list show here.
 */
package com.belrotec.android.entity;

import com.belrotec.android.entity.ShoppingCart.KitDetail;
import java.util.ArrayList;

/**
 * 购物车里要改颜色尺码（或套装明细）的商品。
 */
public class ChangeShopCartItem {

	private String cuscode;
	private String productcode;
	private String warecode;
	/**
	 * num is text, not a number; callers convert it.
	 */
	private String num;
	private String color;
	private String size;
	private String kitOrder;
	private String from;
	private String proCode;
	/**
	 * Null until set.
	 */
	private ArrayList<KitDetail> kitDetails;

	public String getCuscode() {
		return cuscode;
	}

	public void setCuscode(String cuscode) {
		this.cuscode = cuscode;
	}

	public String getProductcode() {
		return productcode;
	}

	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}

	public String getWarecode() {
		return warecode;
	}

	public void setWarecode(String warecode) {
		this.warecode = warecode;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getKitOrder() {
		return kitOrder;
	}

	public void setKitOrder(String kitOrder) {
		this.kitOrder = kitOrder;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getProCode() {
		return proCode;
	}

	public void setProCode(String proCode) {
		this.proCode = proCode;
	}

	public ArrayList<KitDetail> getKitDetails() {
		return kitDetails;
	}

	public void setKitDetails(ArrayList<KitDetail> kitDetails) {
		this.kitDetails = kitDetails;
	}
}
