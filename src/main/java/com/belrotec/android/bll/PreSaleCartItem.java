/*
 * Public-field holder for one pre-sale cart line: style, ware, colour, size and spec names,
 * quantity, a float unit price and picture paths, with no logic.
 */
package com.belrotec.android.bll;

public class PreSaleCartItem {
    public String StyleCode;
    public String WareCode;
    public String StyleName;
    public String Color;
    public String ColorName;
    public String Size;
    public String SpecName;
    public int Qty;
    public String StylePicPath;
    public float Price;
    public String PicUrl;
    public String FullPicUrl;
}
