/*
 * Pairs a ShelveDate string with its list of WeeklyProductStyles rows, all held in public fields.
 */
package com.belrotec.android.entity;

import java.util.List;

public class WeeklyProductDetail {

	public String ShelveDate;
	public List<WeeklyProductStyles> Styles ;

	/**
	 * Non-static inner class, so each instance needs an enclosing WeeklyProductDetail, as in
	 * detail.new WeeklyProductStyles().
	 */
	public class WeeklyProductStyles{
		public String StyleCode;
		public String StyleName;
		public double MarketPrice;
		public double OriginalPrice;
		public double SalePrice;
		public String BrandName;
		public String FullPath;
		public int Sort;
		public int ExpenseValue;
		public int BrandCode;
		public String StylePicPath;
		public int Integral;
		public int SaleTotalQty;
		public int MonthSellQty;
	}
}
