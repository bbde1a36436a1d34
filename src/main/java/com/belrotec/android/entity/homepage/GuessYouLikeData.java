/*
 * Data for a product recommendation module: block size, colour, link fields and an Action, plus
 * Detail items that each describe one product with prices, flags, promotion text and its own
 * Action. Gson maps the JSON key IsFindSimilarity onto the lowercase isFindSimilarity field
 * through @SerializedName. The other fields depend on their names matching the JSON keys exactly.
 */
package com.belrotec.android.entity.homepage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuessYouLikeData {

    /**
     * IsFindSimilarity : 0
     * Width : 190.0
     * RankingDetail :
     * Height : 260.0
     * BackgroundColor : transparent
     * IsDisplayActivity : 0
     * Href :
     * Url : /MobileApp/Design/FloorManage.aspx?key=1365&type=110&lt=x
     */

    @SerializedName("IsFindSimilarity")
    public int isFindSimilarity;

    public Action Action;

    public int Width;

    public String RankingDetail;

    public int Height;

    public String BackgroundColor;

    public int IsDisplayActivity;

    public String Href;

    public String Url;

    public List<DetailBean> Detail;

    /**
     * Per-product entry. Several flags are ints with the 0/1 or -1/1 meanings noted beside them,
     * while IsKit is a boolean here, unlike the int IsKit in Action.
     */
    public static class DetailBean {
        public Action Action;
        public String PicUrl;
        public String StyleName;
        public int SortNo;
        public int prmOpt001;
        public int prmOpt002;

        public int prmOpt003;

        public int prmOpt006;//急速付支持 -1-不支持1-支持

        public int ExpenseValue;//赠送积分 0表示不赠送积分

        public int HasVideo;// 是否有视频 0-否1-是

        public int IsNewArrival;// 是否新品 0-否1-是

        public int BrandType;

        public String StyleCode;

        public double OriginalPrice;//原价

        public double MarketPrice;//市场价

        public double SalePrice;//销售价

        public String Promotion;//促销描述

        public int BrandId;
        public String Url;//H5详情URL

        public boolean IsKit;//是否为一件代发 true-是 false-否

        public String prmName;//关联活动

        public int Width;

        public int Height;

        public String Href;

        public String VideoId;
    }
}
