/*
 * Serializable holder pairing a customer code string with an int cart type, changed only through
 * plain getters and setters that check nothing.
 */
package com.belrotec.android.entity.ShoppingCart;

import java.io.Serializable;

/**
 * 账户
 * 
 * 
 */
public class AccountInfo implements Serializable {
	/*
	 * 账户帐号 string 正式货币编码（现金账户编码为0，储值卡账户为储值卡卡号）
	 */
	private String CusCode;
	private int CartType;

	public String getCusCode() {
		return CusCode;
	}

	public void setCusCode(String cusCode) {
		CusCode = cusCode;
	}

	public int getCartType() {
		return CartType;
	}

	public void setCartType(int cartType) {
		CartType = cartType;
	}

}
