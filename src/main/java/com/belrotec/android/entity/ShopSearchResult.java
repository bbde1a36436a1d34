/*
 * One page of shop search results: record, row, column and page counts, page index, sort type,
 * category and the matching styles in StyleDetail.
 */
package com.belrotec.android.entity;

import java.util.List;

public class ShopSearchResult extends BaseBody {
    public String Name;
    public int RecordCount;
    public int SortType;

    public int RowCount;
    public int ColumnCount;
    public int PageSize;
    public int PageIndex;
    public String WareCategory;
    public List<StyleDetailBean> StyleDetail;

    /**
     * Prices and flags here are ints, so fractional prices cannot be held in this type.
     */
    public static class StyleDetailBean {
        public String StyleName;
        public String StylePicPath;
        public String PicUrl;
        public int IsKit;
        public String StyleCode;
        public int MarketPrice;
        public int SalePrice;
        public int IsWebShow;
        public int IsWebSale;

    }
}
