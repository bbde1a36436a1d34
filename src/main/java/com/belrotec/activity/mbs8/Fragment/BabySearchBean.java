/*
 * Plain data holder with no logic: PageCount and PageIndex describe the paging, and Data holds the
 * product rows of the current page, each with its price, monthly sales and total stock.
 */
package com.belrotec.activity.mbs8.Fragment;

import java.util.List;

/**
 * One page of the seller's product search. StyleType: 1 on sale, 2 in storage, 3 in the recycle bin;
 * ImageType: 1 upright picture, 2 square picture.
 */
public class BabySearchBean {
    public int PageCount;
    public int PageIndex;
    public List<BabySearchData> Data;

    public static class BabySearchData {
        public String StyleCode;
        public String StyleName;
        public String SupplierStyleCode;
        public String PicUrl;
        public String ShareLink;
        public String FirstOnlineTime;
        public double SalePrice;
        public int MonthSellQty;
        public int TotalStockQty;
        public int StyleType;
        public int ImageType;
    }
}
