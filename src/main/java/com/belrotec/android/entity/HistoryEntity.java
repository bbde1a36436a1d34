/*
 * One product record as Gson reads it, with each field tied to its JSON key by @SerializedName.
 */
package com.belrotec.android.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryEntity {
    /**
     * BrandCode is a String here, so Gson reads a JSON number in this key as its text.
     */
    @SerializedName("BrandCode")
    public String BrandCode;
    @SerializedName("ExpenseValue")
    public int ExpenseValue;
    @SerializedName("IsKit")
    public int IsKit;
    @SerializedName("MonthSellQty")
    public int MonthSellQty;
    /**
     * OriginalPrice is an int while SalePrice is a double, so only whole numbers parse into
     * OriginalPrice.
     */
    @SerializedName("OriginalPrice")
    public int OriginalPrice;
    @SerializedName("SaleTotalQty")
    public int SaleTotalQty;
    @SerializedName("ShipperCode")
    public String ShipperCode;
    @SerializedName("SalePrice")
    public double SalePrice;
    @SerializedName("StylePicPath")
    public String StylePicPath;
    @SerializedName("PrmTabs")
    public List<String> PrmTabs;
    @SerializedName("Promotes")
    public String Promotes;
    @SerializedName("PicUrl")
    public String PicUrl;
    @SerializedName("StyleCode")
    public String StyleCode;
    @SerializedName("StyleName")
    public String StyleName;
    @SerializedName("IsVideo")
    public int IsVideo;

}
