/*
 * One page of similar-style products: record and page counts, page size and index, and the Data
 * list.
 */
package com.belrotec.android.entity;

import java.util.List;

public class SimilarItem extends BaseBody {

    public int RecordCount;
    public int PageCount;
    public int PageSize;
    public int PageIndex;

    public List<DataBean> Data;

    /**
     * Each entry carries style, brand, sale and original prices, sales counts, Integral and Sort.
     * Prices are ints here, unlike the double prices in ProductItem.
     */
    public static class DataBean {

        public String SimilarStyle;
        public int SimilarNum;
        public String StylePicPath;
        public int BrandCode;
        public int SalePrice;
        public int Sort;
        public int ExpenseValue;
        public String StyleCode;
        public int MonthSellQty;
        public int SaleTotalQty;
        public int OriginalPrice;
        public String FullPath;
        public String StyleName;
        public int Integral;
        public String BrandName;
    }
}
