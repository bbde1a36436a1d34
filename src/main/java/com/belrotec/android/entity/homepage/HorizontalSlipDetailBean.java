/*
 * Plain data for one slider product: prices, style code, name, image paths, sort order and a kit
 * flag.
 */
package com.belrotec.android.entity.homepage;

public class HorizontalSlipDetailBean {
    public double MarketPrice;
    public double SalePrice;
    public String StyleCode;
    public String StyleName;
    public int SortNo;
    public String StylePicPath;
    public String PicUrl;
    public int isKit;

    public String ImgUrl;
}
