/*
 * Two-part response: SummaryInfo holds today's counts and amounts plus the shop code, and BaseInfo
 * holds the shop name and logo.
 */
package com.belrotec.android.entity.mbs8;

/**
 * 商家中心实体
 */

public class BusinessCenterEntity {
    public String Code;
    public DataBean Data;

    public static class DataBean {
        public StoreDetailsInfoBean SummaryInfo;
        public StoreBaseInfoBean BaseInfo;

        public static class StoreDetailsInfoBean {
            public int TadayVisitCount;
            public int TodayCount;
            /**
             * TodaySumAmt is an int, so it cannot carry a fractional amount.
             */
            public int TodaySumAmt;
            public int WaitPay;
            public int WaitSend;
            public int WaitRefund;
            public String ShopCode;
        }

        public static class StoreBaseInfoBean {
            public String ShopName;
            public String Logo;
        }
    }
}
