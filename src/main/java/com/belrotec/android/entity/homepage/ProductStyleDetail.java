/*
 * Flat record for one product style: brand and category codes, sale and web-display flags as ints,
 * stock and weekly quantities, many prices as floats, promotion and activity data, image and page
 * URLs, title parts, video and attribute fields, and an Action. Times such as CreateTime,
 * PromoBeginTime, BeginTime and EndTime are plain Strings, and nothing here parses them.
 */
package com.belrotec.android.entity.homepage;

public class ProductStyleDetail {

    /**
     * Optional image entry attached to this product; null unless assigned.
     */
    public ProductClassifyHeaderData productClassifyHeaderData;
    public int BrandCode;
    public String BrandName;
    public int BrandType;
    public String CusGradeID;
    public String StyleClassCode;
    public int IsWebSale;
    public int IsWebShow;
    public int CanReturn;
    public String CategoryCode;
    public String ShipperCode;
    public String ProdLineCode;
    public int ColorCount;
    public int Season;
    public String CountryCode;
    public String StyleCode;
    public float MarketPrice;
    public float SalePrice;
    public String ImgUrl;
    public String Url;
    public String StylePicPath;
    public String PicUrl;
    public int DefaultWebSiteCode;
    /**
     * An int here, while RankingDetailBean stores WeekQty as a String.
     */
    public int WeekQty;
    public int StockQty;
    public String CreateTime;
    public String StyleName;
    public int IsKit;
    public String WareType;
    public String WareTypeName;
    public int IsNewArrival;
    public int IsGift;
    public float OriginalPrice;
    public String GroupPrmCode;
    public int WebSiteCode;
    public String FirstOnlineTime;
    public int IsNew;
    /**
     * A String here, while RankingDetailBean keeps ProductDiscount as a double.
     */
    public String ProductDiscount;
    public int IsAdvertisement;
    public String FullPath;
    public int IsPromo;
    public float PromoPrice;
    public float PromoSalePrice;
    public String PromoBeginTime;
    public String PromoTypes;
    public String Promotion;
    public String PrmCode;
    public String WebSiteAddr ;
    public int Width;
    public int Height;
    public float ActPrice;
    public String BeginTime;
    public String EndTime;
    public float HangCardPrice;
    public int IsSecKill;
    public Action Action;
    public String PageUrl;
    public String About;
    public String TitleID;
    public String PreTitle;
    public String SuffTitle;
    public int HasVideo;
    public int SaleTotalQty;
    public String AttrSaleColor;
    public String AttrSaleSize;
    public String prmName;

    //拼团
    public int KitType;
    public int OverseaType;
    //套装
    public int KitWareQty;

}
