/*
 * Public-field holder for one favorite product; callers read and write fields directly.
 */
package com.belrotec.android.entity;

public class MoreFavoriteProductBean {
	public String product_code;
	public String prodcut_name;
	public String product_imgurl;
	public float product_price;
	public String picurl;
	public String prduct_date;
	public String iskit;
	public String Id;
}
