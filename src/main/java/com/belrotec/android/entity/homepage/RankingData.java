/*
 * One ranking block: image URL, Href, int size, an Action and the RankingDetail product list.
 * RankingDetailBean stores prices and discount as doubles but WeekQty as a String, unlike
 * ProductStyleDetail.
 */
package com.belrotec.android.entity.homepage;

import java.util.List;

public class RankingData {


    /**
     * Url :
     * Href :
     * Width : 100
     * Height : 100
     */

    public String Url;
    public String Href;
    public int Width;
    public int Height;
    public Action Action;
    public List<RankingDetailBean> RankingDetail;

    public static class  RankingDetailBean{

        public String CategoryCode;
        public String PicUrl;
        public double SalePrice;
        public double ProductDiscount;
        public String StyleCode;
        public String StyleName;
        public String StylePicPath;
        public double MarketPrice;
        public String WeekQty;
        public int IsKit;
        public String CreateTime;
        public int IsWebSale;
        public int IsWebShow;
    }

}
