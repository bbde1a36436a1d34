/*
 * Describes a collected shop with codes, names and type flags; isHasMore starts true, while every
 * other field starts at its Java default.
 */
package com.belrotec.android.entity;

public class BrandCollectShopBean
{

    public String ShopCode;
    public String ShopName;
    public String ShopLogo;
    public String CollectingTime;
    public String Collecting;
    public String CollectingId;
    public String Url;
    public boolean IsShopDecorate;
    public int SalesType;
    public String CollectingCode;
    public int ShopType;
    public int OverseaType;
    public int BrandCode;
    public int PlatformCategory;
    public boolean isHasMore = true;
}
