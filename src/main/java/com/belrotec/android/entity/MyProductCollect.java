/*
 * Describes a paged list of collected products for Gson. The outer object carries paging counters
 * next to the Data list, and each DataBean maps one product's JSON keys to typed fields.
 */
package com.belrotec.android.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyProductCollect extends BaseBody {
	/**
	 * Keys absent from the JSON leave their fields at Java defaults, so Data can be null and the
	 * int counters 0.
	 */
	@SerializedName("Data")
	public List<DataBean> Data;
	@SerializedName("PageSize")
	public int PageSize;
	@SerializedName("PageIndex")
	public int PageIndex;
	@SerializedName("RecordCount")
	public int RecordCount;
	@SerializedName("PageCount")
	public int PageCount;

	/**
	 * Prices are read as doubles and the Is* flags as ints, so checks on the flags compare numbers
	 * rather than booleans.
	 */
	public static class DataBean {
		@SerializedName("Id")
		public int Id;
		@SerializedName("PlatType")
		public int PlatType;
		@SerializedName("CusCode")
		public String CusCode;
		@SerializedName("StyleCode")
		public String StyleCode;
		@SerializedName("ExpenseValue")
		public int ExpenseValue;
		@SerializedName("CreateTime")
		public String CreateTime;
		@SerializedName("StyleName")
		public String StyleName;
		@SerializedName("IsCutPrice")
		public int IsCutPrice;
		@SerializedName("OriginalPrice")
		public double OriginalPrice;
		@SerializedName("CutPrice")
		public double CutPrice;
		@SerializedName("CutPriceTip")
		public String CutPriceTip;
		@SerializedName("IsSetPriceRemind")
		public int IsSetPriceRemind;
		@SerializedName("IsKit")
		public int IsKit;
		@SerializedName("PicUrl")
		public String PicUrl;
		@SerializedName("Price")
		public double Price;
		@SerializedName("MonthSellQty")
		public int MonthSellQty;
		@SerializedName("StylePicPath")
		public String StylePicPath;
		@SerializedName("SaleTotalQty")
		public int SaleTotalQty;
		@SerializedName("Promotes")
		public String Promotes;
		@SerializedName("PrmTabs")
		public ArrayList<String> PrmTabs;
	}
}
