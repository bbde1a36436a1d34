/*
 * Serializable record of one cart or order line, where every value, including prices, quantities
 * and yes/no flags, is kept as a String, so callers must parse numbers and compare flags as text.
 * It has no logic beyond toString, which joins each field as Name=value in declaration order for
 * logging; MMPromoteModelV2 holds a list of these.
 */
package com.belrotec.android.bll;

import java.io.Serializable;

public class Gifts implements Serializable{
	/**
	 * Fixed stream id: serialized copies still load after compatible field changes, while changing
	 * this value makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Public fields with no setters, so any code holding the object can change them directly.
	 */
	public String WareCode;
	public String Qty;
	public String StyleCode;
	public String StyleName;
	public String PicUrl;
	public String IsKit;
	public String Color;
	public String Size;
	public String Price;
	public String CurrentPrice;
	public String OrgPrice;
	public String OrgAmount;
	public String DisPrice;
	public String RealPrice;
	public String TotalRealPrice;
	public String Amount;
	public String KitDetail;
	public String KitOrder;
	public String CartItemType;
	public String Remarks;
	public String IsAttendPromote;
	public String BrandID;
	public String BrandName;
	public String WebSiteID;
	public String WebAddr;
	public String StylePicPath;
	public String IsMain;
	public String IsGift;
	public String IsLq;
	public String IsNew;
	public String OrderCode;
	public String IsCanReturn;
	public String IsForbidAirLift;
	public String IsStockManage;
	public String Worth;
	public String OrderQty;
	public String OrderSubID;
	public String OriginalPrice;
	public String IsSelect;
	public String IsCanBuy;
	public String ProdlineCode;
	public String ShipperCode;
	public String StockQty;			//库存数
	public String BrandType;
	public String SalesType;
	public String ShopCode;
	public String OverseaType;
	public String TaxRate;

	
	/**
	 * Builds one line from all fields; a field never set prints as null, since String
	 * concatenation turns a null reference into that text. A new field must be added here by hand
	 * to appear in logs.
	 */
	@Override
	public String toString() {
		return "Gifts [WareCode=" + WareCode + ", Qty=" + Qty
				+ ", StyleCode=" + StyleCode + ", StyleName=" + StyleName
				+ ", PicUrl=" + PicUrl + ", IsKit=" + IsKit + ", Color="
				+ Color + ", Size=" + Size + ", Price=" + Price
				+ ", CurrentPrice=" + CurrentPrice + ", OrgPrice=" + OrgPrice
				+ ", OrgAmount=" + OrgAmount + ", DisPrice=" + DisPrice
				+ ", RealPrice=" + RealPrice + ", TotalRealPrice="
				+ TotalRealPrice + ", Amount=" + Amount + ", KitDetail="
				+ KitDetail + ", KitOrder=" + KitOrder + ", CartItemType="
				+ CartItemType + ", Remarks=" + Remarks + ", IsAttendPromote="
				+ IsAttendPromote + ", BrandID=" + BrandID + ", BrandName="
				+ BrandName + ", WebSiteID=" + WebSiteID + ", WebAddr="
				+ WebAddr + ", StylePicPath=" + StylePicPath + ", IsMain="
				+ IsMain + ", IsGift=" + IsGift + ", IsLq=" + IsLq
				+ ", IsNew=" + IsNew + ", OrderCode=" + OrderCode
				+ ", IsCanReturn=" + IsCanReturn + ", IsForbidAirLift="
				+ IsForbidAirLift + ", IsStockManage=" + IsStockManage
				+ ", Worth=" + Worth + ", OrderQty=" + OrderQty
				+ ", OrderSubID=" + OrderSubID + ", OriginalPrice="
				+ OriginalPrice + ", IsSelect=" + IsSelect + ", IsCanBuy="
				+ IsCanBuy + ", ProdlineCode=" + ProdlineCode
				+ ", ShipperCode=" + ShipperCode + ", StockQty=" + StockQty+ ", BrandType=" + BrandType +
				", SalesType=" + SalesType +", ShopCode=" + ShopCode +", OverseaType=" + OverseaType +", TaxRate=" + TaxRate +"]";
	}
	

}
