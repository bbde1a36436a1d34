/*
 * One favourited product as Gson reads it, with each field bound to its JSON key by
 * @SerializedName.
 */
package com.belrotec.android.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteEntity {
    @SerializedName("CreateTime")
    public String CreateTime;
    @SerializedName("CutPriceTip")
    public String CutPriceTip;
    @SerializedName("BrandCode")
    public int BrandCode;
    /**
     * Flags such as IsSetPriceRemind, IsKit and IsCutPrice are ints, so Gson needs JSON numbers
     * here, not true or false.
     */
    @SerializedName("IsSetPriceRemind")
    public int IsSetPriceRemind;
    @SerializedName("ExpenseValue")
    public int ExpenseValue;
    @SerializedName("IsKit")
    public int IsKit;
    @SerializedName("Promotes")
    public String Promotes;
    @SerializedName("Id")
    public int Id;
    @SerializedName("MonthSellQty")
    public int MonthSellQty;
    /**
     * Prices are doubles, so fractional values parse; a missing price key leaves 0.0.
     */
    @SerializedName("CutPrice")
    public double CutPrice;
    @SerializedName("OriginalPrice")
    public double OriginalPrice;
    @SerializedName("StylePicPath")
    public String StylePicPath;
    @SerializedName("Price")
    public double Price;
    @SerializedName("SaleTotalQty")
    public int SaleTotalQty;
    @SerializedName("StyleCode")
    public String StyleCode;
    @SerializedName("CusCode")
    public String CusCode;
    @SerializedName("StyleName")
    public String StyleName;
    @SerializedName("IsCutPrice")
    public int IsCutPrice;
    @SerializedName("PicUrl")
    public String PicUrl;
    /**
     * PrmTabs is a list of strings while Promotes is a single string; an absent key leaves either
     * one null.
     */
    @SerializedName("PrmTabs")
    public List<String> PrmTabs;
    @SerializedName("PlatType")
    public int PlatType;
}
