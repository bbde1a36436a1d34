/*
 * One ware line with style code, name and picture path, color and spec names, a ware URL, a float
 * price, an int quantity and a float expense value.
 */
package com.belrotec.android.entity.microdistribution;

public class WaresEntity {
    public String StyleCode;
    public String StyleName;
    public String ColorName;
    public float Price;
    public String SpecName;
    public String WareUrl;
    public String StylePicPath;
    public int Qty;
    public float ExpenseValue;
}
