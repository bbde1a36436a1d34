/*
 * Plain data holder for the codes, prices, flags, promotion values and kit values of one product
 * style, with a toString that prints most of them on one line.
 */
package com.belrotec.android.entity.ProductDetail;

import com.belrotec.android.entity.homepage.Action;

public class StyleEntity {
	/**
	 * Only these first seven fields have initial values. An unfilled entity therefore shows empty
	 * text and zero for them, but null for other object fields such as PicUrl.
	 */
	public String StyleCode = "";
	public long BrandCode = 0;
	public String ProdLineCode = "";
	public long StyleInnerCode = 0;
	public String StyleName = "";
	public String StyleClassCode = "";
	public String Year = "";
	public long Season;
	public long MarketStrategy;
	public double SalePrice;
	public double MarketPrice;
	public double InPrice;
	public double HangCardPrice;
	public String UnitCode;
	public double GrossWeight;
	public long IsDelete;
	public long QualityPeriod;
	public long WarningPeriod;
	public long IsCheck;
	public long DefaultWebSiteCode;
	public String RegisterDate;
	public String PicUrl;
	public long IsWebShow;
	public long IsWebSale;
	public long IsKit;
	public long IsGift;
	public long CanReturn;
	public String BrandName;
	public String WebSiteAddr;
	public String AttrSaleSize;
	public double OriginalPrice;
	public String CreateTime;
	public String AttrSaleColor;
	/**
	 * IsPreSale and ExpenseValue are int, unlike the long flags above, and toString leaves them
	 * out.
	 */
	public int IsPreSale;
	public int ExpenseValue;
	public String FirstOnlineTime;
	public String SuffTitle;
	public String PreTitle;
	
	/**
	 * Kit and promotion values, where flags such as IsPromo are held as long rather than boolean.
	 */
	public long KitType;
	public double KitPrice;
	public double PromoPrice;
	public String PromoTypes;
	public long IsPromo;
	public String PromoBeginTime;
	
	public String StylePicPath;
	
	/**
	 * Nothing in this class sets or prints JumpLinkAction.
	 */
	public Action JumpLinkAction;
	public String JumpTitle;
	public double ActPrice;
	
	public long Version;
	public String SalesType;
	public String ShipperCode;
	
	/**
	 * The output covers every field except IsPreSale, ExpenseValue, JumpLinkAction and JumpTitle.
	 * Fields appear mostly in declaration order, but FirstOnlineTime, SuffTitle and PreTitle come
	 * after StylePicPath. Null fields print as null.
	 */
	@Override
	public String toString() {
		return "StyleEntity [StyleCode=" + StyleCode + ", BrandCode="
				+ BrandCode + ", ProdLineCode=" + ProdLineCode
				+ ", StyleInnerCode=" + StyleInnerCode + ", StyleName="
				+ StyleName + ", StyleClassCode=" + StyleClassCode + ", Year="
				+ Year + ", Season=" + Season + ", MarketStrategy="
				+ MarketStrategy + ", SalePrice=" + SalePrice
				+ ", MarketPrice=" + MarketPrice + ", InPrice=" + InPrice
				+ ", HangCardPrice=" + HangCardPrice + ", UnitCode="
				+ UnitCode + ", GrossWeight=" + GrossWeight + ", IsDelete="
				+ IsDelete + ", QualityPeriod=" + QualityPeriod
				+ ", WarningPeriod=" + WarningPeriod + ", IsCheck=" + IsCheck
				+ ", DefaultWebSiteCode=" + DefaultWebSiteCode
				+ ", RegisterDate=" + RegisterDate + ", PicUrl=" + PicUrl
				+ ", IsWebShow=" + IsWebShow + ", IsWebSale=" + IsWebSale
				+ ", IsKit=" + IsKit + ", IsGift=" + IsGift + ", CanReturn="
				+ CanReturn + ", BrandName=" + BrandName + ", WebSiteAddr="
				+ WebSiteAddr + ", AttrSaleSize=" + AttrSaleSize
				+ ", OriginalPrice=" + OriginalPrice + ", CreateTime="
				+ CreateTime + ", AttrSaleColor=" + AttrSaleColor
				+ ", KitType=" + KitType + ", KitPrice=" + KitPrice
				+ ", PromoPrice=" + PromoPrice + ", PromoTypes=" + PromoTypes
				+ ", IsPromo=" + IsPromo + ", PromoBeginTime="
				+ PromoBeginTime + ", StylePicPath=" + StylePicPath
				+ ", FirstOnlineTime=" + FirstOnlineTime + ", SuffTitle=" 
				+ SuffTitle + ", PreTitle=" + PreTitle + ", ActPrice=" 
				+ ActPrice + ", Version=" + Version
				+ ", SalesType=" + SalesType
				+ ", ShipperCode=" + ShipperCode + "]";
	}
	
	
}
