/*
 * Maps the detail of one return or exchange service record. Body carries Code, Message and Data.
 * Data nests returned lines (SubRtn), exchange lines (SubChg), rule texts (RtnChgRules) and a
 * refund application (RefundApp), which in turn nests a breakdown list and unrefunded entries. All
 * fields are public and the classes have no logic, so any mapping from incoming data depends on
 * field names matching its keys exactly.
 */
package com.belrotec.android.entity;

import java.util.List;

public class ReturnOrChangeServiceDetailBean extends BaseResult {

    /**
     * Declared here next to whatever BaseResult defines. No constructor allocates it, so it is
     * null until filled.
     */
    public BodyBean Body;

    public static class BodyBean {
        public String Code;
        public DataBean Data;
        public String Message;

        /**
         * Status flags named Is... are ints, not booleans, so checks compare numbers. Amounts such
         * as SumAmt, CanRtnAmt, RealRtnAmt and NetAmt are doubles, while SalesType is a string.
         */
        public static class DataBean {


            public String ServiceCode;
            public String TransferName;
            public String TransferNumber;
            public String Status;

            public String Province;
            public String Shipper;
            public String TelPhone;
            public int IsCheck;
            public double RealRtnAmt;

            public int IsDoor;

            public int IsClose;
            public double NetAmt;
            public String OrgCode;
            /**
             * None of the list fields is initialized here, so each is null unless filled; check
             * for null before iterating.
             */
            public List<SubRtnBean> SubRtn;
            public String CusCode;
            public int BillType;
            public String OrderCode;
            public String SalesType;
            public double SumAmt;
            public String ShipperName;
            public List<RtnChgRulesBean> RtnChgRules;
            public double CanRtnAmt;

            public int IsLock;
            public String ShipperCode;
            public int IsGBuying;
            public int IsRtnWare;
            public int IsRefunded;

            public String RtnCause;
            public String Remark;
            public String ChangeOrderCode;
            public List<SubChgBean> SubChg;
            public String CusName;
            public String BillDate;
            public String OrderDate;
            public RefundAppBean RefundApp;
            public String Mobile;
            public String CreateTime;
            public int IsCancel;
            public int IsExpire;
            public String TinyOrderCode;

            /**
             * One returned line. It identifies the item by style, color, spec and ware codes, and
             * records the requested RtnQty next to RealRtnQty. It also holds unit Price, DisPrice
             * and the CanRtnPrice and SumRtnPrice amounts, and links back through OrderSubId and
             * RootSubId.
             */
            public static class SubRtnBean {
                public String StyleCode;
                public String ColorCode;
                public double CanRtnPrice;
                public String WareName;
                public int RealRtnQty;
                public int GiftType;
                public int IsWebSale;
                public String WebSiteAddr;
                public String ColorName;
                public double Price;
                public double SumRtnPrice;
                public int RtnQty;
                public String ServiceCode;
                public String ReasonCode;
                public String WareCode;
                public int OrderSubId;
                public String RtnWareCause;
                public String WareSmallImageUrl;
                public double LqUserAmt;
                public String StyleName;
                public String SpecCode;
                public String WareType;
                public String SpecName;
                public String StylePicPath;
                public double DisPrice;
                public String StyleClassCode;
                public int RootSubId;
                public int WebSiteCode;

            }

            /**
             * One exchange line. It repeats many SubRtnBean fields but counts ChgQty instead of
             * return quantities, and it adds FromWareCode and ServiceSubRtnID. Here WebSiteCode is
             * a double, while SubRtnBean declares it as an int.
             */
            public static class SubChgBean {
                public double CanRtnPrice;
                public String ColorName;
                public String FromWareCode;
                public String StyleName;
                public int IsWebSale;
                public String WebSiteAddr;
                public String StylePicPath;
                public double SumRtnPrice;
                public double Price;
                public String WareSmallImageUrl;
                public int ChgQty;
                public String ColorCode;
                public String SpecName;
                public String ServiceCode;
                public String WareName;
                public String SpecCode;
                public String WareType;
                public double DisPrice;
                public String StyleCode;
                public String StyleClassCode;
                public int ServiceSubRtnID;
                public String WareCode;
                public double WebSiteCode;

            }

            /**
             * One rule block: a Title followed by its Content lines in order.
             */
            public static class RtnChgRulesBean {
                public String Title;
                public List<String> Content;
            }

            /**
             * Refund application for the order. It keeps both AppRefundAmt and RealRefundAmt, and
             * holds the breakdown twice: as the SubDetail string and as the Sub list.
             */
            public static class RefundAppBean {
                public String OrderCode;
                public String BillCode;
                public double RealRefundAmt;
                public double AppRefundAmt;
                public String RefundAppCode;
                public String RefundConCode;
                public String RefundChannelCode;
                public String BillDate;
                public int IsCheck;

                public String SubDetail;
                public List<SubBean> Sub;


                public List<UnRefundLqEntity> UnRefundLq;
                public static class SubBean {


                    public String RefundConName;
                    public String Desc;
                    public double RtnAmt;
                    public int IsLq;
                }


                /**
                 * Entry for an amount left unrefunded, with its Status, Amt, and pay-type name and
                 * code.
                 */
                public static class UnRefundLqEntity {

                    public int Status;
                    public double Amt;
                    public String PayTypeName;
                    public String PayTypeCode;
                }
            }
        }
    }
}
