/*
 * Holds the display and price fields of one recommended item. RecommendEntity fills only some of
 * them, and the rest keep Java defaults.
 */
package com.belrotec.android.entity.ProductDetail;

public class Recommend {
	
	public String StyleCode;
	public String PicUrl;
	public String SmallPicUrl;
	public String StyleName;
	public double SalePrice;
	public double MarketPrice;
	public String SaleTotalQty;
	public int ExpenseValue;
	public String MonthSellQty;
	public String IsKit;
	public double OriginalPrice;
	public String OverseaIcon;
	
}
