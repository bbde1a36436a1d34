/*
 * Plain data holder for one shop's codes, integer types, name, logo, intro and last-modification
 * details.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

public class Mbs8Shop {
    public String ShopCode;
    public int ShopType;
    public int SalesType;
    public String ShopName;
    public String SiteId;
    public String ShopLogo;
    public String ShopIntro;
    public String ShortName;
    public String Modifier;
    public String ModifierCode;
    public String ModifyTime;
}
