/*
 * Holds fourteen public String fields and no constructors or methods, so callers read and write
 * each value directly and any field left unset stays null.
 */
package com.belrotec.activity.FlipGame;

public class BrandBean {

    public String IsShopDecorate;

    public String Brandcode;

    public String ShortName;

    public String ShopCode;

    public String NewProduct;

    public String SalesType;

    public String OverseaType;

    public String ShopName;

    public String WebSiteCode;

    public String ProductTotalNum;

    public String ShopIntro;

    public String Promotes;

    public String ShopLogo;

    public String ShopType;

}
