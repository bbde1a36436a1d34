/*
 * Holds the same kit-component keys as KitDetails, but as public typed fields: most codes and
 * flags are long, prices and weight are double, and text stays String. The class has no methods,
 * so each field keeps its Java default (0, 0.0 or null) until something assigns it directly.
 */
package com.belrotec.android.entity.ProductDetail;

//套装单品息
public class KitStyleEntity {

	public String StyleCode;

	public String BrandCode;
	
	public String ProdLineCode;
	
	/**
	 * StyleInnerCode, Season and DefaultWebSiteCode are numeric here, although KitDetails keeps
	 * them as text.
	 */
	public long StyleInnerCode;
	
	public String StyleName;
	
	public String StyleClassCode;
	
	public String Year;
	
	public long Season;
	
	public long MarketStrategy;
	
	public double SalePrice;									//销售价
	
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
	
	public String PicUrl;									//图片地址
	
	public long IsWebShow;
	
	public long IsWebSale;
	
	public long IsKit;											//是否套装
	
	public long IsGift;
	
	public long CanReturn;
	
	public String BrandName;
	
	public String WebSiteAddr;
	
	public String AttrSaleSize;
	
	public double OriginalPrice;
	
	public String CreateTime;
	
	public String AttrSaleColor;
	
	public long KitType;
	
	public double KitPrice;									//套装单品价格
	
	public double PromoPrice;
	
	public String PromoTypes;
	
	public long IsPromo;
	
	public String PromoBeginTime;
	
	public String StylePicPath;
	
	public String FirstOnlineTime;
	
	public String SuffTitle;
	
	public String PreTitle;
	
	public double ActPrice;
	
	public long Version;
	
	public String SalesType;
	
	public String ShipperCode;
	
	public String CountryCode;
}
