/*
 * Holds one shop list entry; the adapter scales rows with the float ImgWidth and ImgHeight fields.
 */
package com.belrotec.activity.GreatestShop;

public class GreatestShopBean {
	public String ShopCode;
	public String ImgUrl;
	public String SortNo;
	public float ImgWidth;
	public float ImgHeight;
	public String ShopName;
	public String ShopDomain;
}
