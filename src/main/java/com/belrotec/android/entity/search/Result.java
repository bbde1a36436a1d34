/*
 * One product hit from a screened search, with prices, sales counts and pre-sale and deposit
 * amounts. Its types differ from the hit in AppSearch: MarketPrice and SalePrice are strings,
 * Score is an int, IsKit is a boolean and OriginalPrice is a float.
 */
package com.belrotec.android.entity.search;

import java.io.Serializable;

/**
 * 表Result
 */
public class Result implements Serializable {
	/**
	 * Amount in yuan, as a double.
	 */
	public double DeductAmt;// 扣除平台抵用保证金额（元）
	public int ExpenseValue;// 扣除花费值
	public double PreSaleAmt;// 扣除精明币的预售价格
	public int IsShowMSales;// 是否显示月销量
	public int IsPreSale;// 是否开启预售
	public double DepositAmt;// 保证金额（元）
	public int IsNewArrival;
	public int IsPromotion;
	public int IsHotComment;
	/**
	 * A boolean here, while the hit in AppSearch holds the same name as a String.
	 */
	public boolean IsKit;
	public int IsAdProduct;
	public String MarketPrice;
	public String ShipperCode;
	public String SalePrice;
	public int Score;
	public String StyleName;
	public String SaleColor;
	public String StylePicPath;
	public int OverseaType;
	public String OverseaIcon;
	public int MonthSellQty;
	public String StyleCode;
	public int BrandId;
	public String PicUrl;
	public String WebAddr;
	public float OriginalPrice;
	public int SaleTotalQty;
	public int RevCount;

	@Override
	public String toString() {
		// Prints only part of the fields; the deposit, pre-sale, expense, shipper, icon and sales
		// count fields are left out.
		return "Result [IsAdProduct=" + IsAdProduct + ", IsHotComment="
				+ IsHotComment + ", IsPromotion=" + IsPromotion
				+ ", IsNewArrival=" + IsNewArrival + ", SaleColor=" + SaleColor
				+ ", BrandId=" + BrandId + ", OverseaType=" + OverseaType
				+ ", IsKit=" + IsKit + ", MarketPrice=" + MarketPrice
				+ ", PicUrl=" + PicUrl + ", SalePrice=" + SalePrice
				+ ", Score=" + Score + ", StyleCode=" + StyleCode
				+ ", StyleName=" + StyleName + ", StylePicPath=" + StylePicPath
				+ ", WebAddr=" + WebAddr + ", RevCount=" + RevCount
				+ ", OriginalPrice=" + OriginalPrice + "]";
	}

}
