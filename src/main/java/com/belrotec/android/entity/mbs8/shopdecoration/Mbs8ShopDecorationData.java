/*
 * Groups a shop, its page and site, plus special data and a bottom-menu module.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

public class Mbs8ShopDecorationData {
    public Mbs8Shop Shop;
    public Mbs8ShopPage Page;
    public Mbs8Site Site;
    public Mbs8BaseSpecialData mDianZhaoData;
    public Mbs8ShopModule mBottomMenuListModule;
}
