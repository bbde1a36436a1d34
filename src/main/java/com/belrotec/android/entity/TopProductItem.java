/*
 * Gson-mapped holder for one product list entry: code, name and picture link as strings, sale
 * counts as ints, prices as doubles, plus a promotion string and a list of tab strings.
 */
package com.belrotec.android.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Des:商品列表：热销榜，一级下辖子分类 活动列表
 */
public class TopProductItem {

    @SerializedName("StyleCode")
    public String              StyleCode;
    @SerializedName("StyleName")
    public String              StyleName;
    @SerializedName("MonthSellQty")
    public int                 MonthSellQty;
    @SerializedName("WeekTotalQty")
    public int                 WeekTotalQty;
    @SerializedName("SaleTotalQty")
    public int                 SaleTotalQty;
    @SerializedName("ExpenseValue")
    public int                 ExpenseValue;
    @SerializedName("PicUrl")
    public String              PicUrl;
    @SerializedName("OriginalPrice")
    public double              OriginalPrice;
    @SerializedName("SalePrice")
    public double              SalePrice;
    @SerializedName("IsShowMSales")
    public int                 IsShowMSales;
    @SerializedName("Promotes")
    public String Promotes;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList of strings; a missing key leaves the
     * field null.
     */
    @SerializedName("PrmTabs")
    public ArrayList<String> PrmTabs;
}
