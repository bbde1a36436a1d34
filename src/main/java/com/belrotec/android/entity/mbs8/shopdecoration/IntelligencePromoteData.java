/*
 * Holds a recommendation query's category, sort, keyword and price range, together with the
 * resulting items and their total.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import java.util.List;

public class IntelligencePromoteData {
	public String WareCategory;
	public String WareCategoryName;
	public String SortType;
	public String KeyWord;
	public int StartSalePrice;
	public int EndSalePrice;
	public int ProductTatal;

	public List<IntelligencePromotProductItem> AutoRecommendItem;
}
