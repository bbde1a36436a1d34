/*
 * One recommended product: brand, style code and name, picture path, three prices as floats, sort
 * order, integral and kit flag.
 */
package com.belrotec.android.entity.homepage;

public class GuessYouLikeProductData {

    public long BrandCode;
    public String BrandName;
    public String FullPath;
    public boolean IsKit;
    public float MarketPrice;
    public float OriginalPrice;
    public float SalePrice;
    public int Sort;
    public String StyleCode;
    public String StyleName;
    public String StylePicPath;
    public int Integral;
}
