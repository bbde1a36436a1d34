/*
 * Models the shop home reply: a Code and Message status plus Data. Data splits into the shop's
 * base info, a summary of pending orders and today's figures, and a list of permit key and value
 * pairs, with nested static classes mirroring the nested JSON objects.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class ShopIndexEntity {

    /**
     * Code : 0
     * Message :
     * Data : {"BaseInfo":{"ShopType":0},"SummaryInfo":{"WaitPay":0,"WaitSend":0,"WaitRefund":0,"TodayCount":0,"TodaySumAmt":0,"TadayVisitCount":0},"AttachPermits":[{"DicType":"DCT620","PermitValue":"否","PermitKey":"微信支付"},{"DicType":"DCT641","PermitValue":"是","PermitKey":"支持退换货"}]}
     */

    public String Code;
    public String Message;
    public DataBean Data;


    public static class DataBean {
        /**
         * BaseInfo : {"ShopType":0}
         * SummaryInfo : {"WaitPay":0,"WaitSend":0,"WaitRefund":0,"TodayCount":0,"TodaySumAmt":0,"TadayVisitCount":0}
         * AttachPermits : [{"DicType":"DCT620","PermitValue":"否","PermitKey":"微信支付"},{"DicType":"DCT641","PermitValue":"是","PermitKey":"支持退换货"}]
         */

        public BaseInfoBean BaseInfo;
        public SummaryInfoBean SummaryInfo;
        public List<AttachPermitsBean> AttachPermits;

        public static class BaseInfoBean {
            /**
             * ShopType : 0
             */

            public String ShopName;
            public int ShopType;
            public String Logo;
        }

        public static class SummaryInfoBean {
            /**
             * WaitPay : 0
             * WaitSend : 0
             * WaitRefund : 0
             * TodayCount : 0
             * TodaySumAmt : 0
             * TadayVisitCount : 0
             */

            public String ShopCode;
            public int WaitPay;
            public int WaitSend;
            public int WaitRefund;
            public int TodayCount;
            /**
             * TodaySumAmt is the one double in the summary, so an amount keeps its fraction while
             * the counts stay ints.
             */
            public double TodaySumAmt;
            public int TadayVisitCount;
        }

        public static class AttachPermitsBean {
            /**
             * DicType : DCT620
             * PermitValue : 否
             * PermitKey : 微信支付
             */

            public String DicType;
            /**
             * PermitValue holds a yes or no answer as a text string, such as 否, not a boolean, so
             * callers compare strings.
             */
            public String PermitValue;
            public String PermitKey;
        }
    }
}
