/*
 * Shared size and URL fields for product-list module data.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

public class Mbs8BaseProductData {
	public int Height;
	public int Width;
	public String Url;
}
