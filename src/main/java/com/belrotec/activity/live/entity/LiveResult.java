/*
 * Holds one product row of a search result as public fields: flags, prices, sales counts and gold
 * amounts. toString renders the listing fields on one line.
 */
package com.belrotec.activity.live.entity;

import java.io.Serializable;

public class LiveResult implements Serializable {
    public boolean IsKit;
    public int IsAdProduct;
    public int BrandId;
    public int IsHotComment;
    public int IsPromotion;
    public int IsNewArrival;
    public int IsSelect;// 标识产品是否被添加到橱窗中
    public int OverseaType;    //表示进口产品 0不是 1是
    public String OverseaIcon;  //图片代码
    public String SaleColor;
    public int RevCount;
    /**
     * Prices use mixed types: OriginalPrice is a float, while MarketPrice and SalePrice are
     * strings. Comparing or adding them needs a conversion first.
     */
    public float OriginalPrice;
    public String MarketPrice;
    public String PicUrl;
    public String SalePrice;
    public int Score;
    public String ShipperCode;
    public String StyleCode;
    public String StyleName;
    public String StylePicPath;
    public String WebAddr;

    /**
     * isChoose is lower-case, unlike the other fields, and toString does not print it.
     */
    public boolean isChoose;

    public int ExpenseValue; // 支出金币
    public int SaleTotalQty; // 总销量
    public int MonthSellQty; // 月销量
    public double DepositAmt; // 定金金额
    public double PreSaleAmt; //预售金额
    public double DeductAmt; //预售抵扣金币



    @Override
    public String toString() {
        // The output is labelled "Result" rather than with the class name. It omits ShipperCode,
        // OverseaIcon, IsSelect, isChoose and every field from ExpenseValue down.
        return "Result [IsAdProduct=" + IsAdProduct
                + ", IsHotComment=" + IsHotComment + ", IsPromotion="
                + IsPromotion + ", IsNewArrival=" + IsNewArrival + ", SaleColor="
                + SaleColor + ", BrandId=" + BrandId + ", OverseaType="
                + OverseaType + ", IsKit=" + IsKit + ", MarketPrice=" + MarketPrice
                + ", PicUrl=" + PicUrl + ", SalePrice=" + SalePrice
                + ", Score=" + Score+ ", StyleCode=" + StyleCode + ", StyleName=" + StyleName
                + ", StylePicPath=" + StylePicPath + ", WebAddr=" + WebAddr + ", RevCount="
                + RevCount + ", OriginalPrice=" + OriginalPrice + "]";
    }

}
