/*
 * One product ranking entry, extending the base product detail with category, sales counts,
 * discount, timestamps, prices and integer flags.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

public class Mbs8ProductRankingDetail extends BaseProductDetail {
    public String CategoryCode;
    public int SaleTotalQty;
    public int WeekQty;
    public float ProductDiscount;
    public String CreateTime;
    public String FirstOnlineTime;
    public float MarketPrice;
    public int IsKit;
    public int IsNew;
    public int IsWebSale;
    public int IsWebShow;
}
