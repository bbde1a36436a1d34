/*
 * Plain holder for one product listing entry: picture URL, style name and code, sale and market
 * prices, monthly and total sales counts, kit flag, overseas icon and ExpenseValue.
 */
package com.belrotec.android.entity;

public class ProductItem {

    public String PicUrl;

    public String StyleName;

    public double SalePrice;

    public double MarketPrice;

    public String StyleCode;

    public int MonthSellQty;

    public int SaleTotalQty;

    public boolean IsKit;

    public String OverseaIcon;

    public int ExpenseValue;
}
