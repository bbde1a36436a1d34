/*
 * Holds one stock row as strings, filled by GetBAVStockList from the Data array; SHOPLISTForKuCun
 * holds the row's nested list, each entry a title, count and money, parsed from a nested JSON
 * array.
 */
package com.belrotec.businessadviser.model;

import java.util.List;

/**
 * 店铺库存Bean
 *
 */
public class BAVShopStockBean {
    /*
     * INVENTORYMONEY：库存金额,RN: 排序,WARESMALLIMAGEURL：图片小图
     * INVENTORY：库存,BRANDNAME：品牌,STYLECODE：款号, STYLENAME：款名
     * WARETYPENAME:款名SHOPLISTForKuCun:top5
     */
    public String INVENTORYMONEY;
    public String RN;
    public String WARESMALLIMAGEURL;
    public String INVENTORY;
    public String BRANDNAME;
    public String STYLECODE;
    public String STYLENAME;
    public String WARETYPENAME;
    public List<ShopList> SHOPLISTForKuCun;
    public String BRANDCODE;

    public class ShopList {
        public String title;
        public String count;
        public String money;
    }
}
