/*
 * Display settings for a horizontal slider: goods and block sizes, stay time, title flag, price
 * colour and alignment, slides per view, a "more" link and image, and an Action. The copy
 * constructor copies each field from another instance. The Action reference is shared rather than
 * duplicated, so a change made through one object's Action shows in the other. A null argument
 * fails on the first field read.
 */
package com.belrotec.android.entity.homepage;

public class HorizontalSlipDefineData {

    /**
     * GoodsHeight : 475
     * GoodsWidth : 500
     * Height : 500
     * Width : 500
     * StayTime : 1
     * IsDisplayTitle : 0
     * PriceColor : #f23030
     * PriceAlignment : 1
     * SlidesPerView : 1.5
     * MoreUrl :
     * MoreImg :
     */

    public int GoodsHeight;
    public int GoodsWidth;
    public int Height;
    public int Width;
    public int StayTime;
    public int IsDisplayTitle;
    public String PriceColor;
    public int PriceAlignment;
    public double SlidesPerView;
    public String MoreUrl;
    public String MoreImg;
    public Action Action;

    // 复制另一份配置的所有字段
    public HorizontalSlipDefineData(HorizontalSlipDefineData data) {
        GoodsHeight = data.GoodsHeight;
        GoodsWidth = data.GoodsWidth;
        Height = data.Height;
        Width = data.Width;
        StayTime = data.StayTime;
        IsDisplayTitle = data.IsDisplayTitle;
        PriceColor = data.PriceColor;
        PriceAlignment = data.PriceAlignment;
        SlidesPerView = data.SlidesPerView;
        MoreUrl = data.MoreUrl;
        MoreImg = data.MoreImg;
        Action = data.Action;
    }

    public HorizontalSlipDefineData() {
    }
}
