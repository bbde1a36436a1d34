/*
 * Recommended product entry: the base product fields plus class, web-sale, shop and brand codes.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

public class IntelligencePromotProductItem extends BaseProductDetail{
	public String StyleClassCode;
	public int IsWebSale;
	public String ShopCode;
	public String BrandCode;
}
