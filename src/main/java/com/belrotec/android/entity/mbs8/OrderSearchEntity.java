/*
 * Models one page of order search results: paging counts, a result code and message, and a list of
 * DataBean entries. Each entry holds an order header, a Trades value and line items. Only DataBean
 * and its nested types implement Serializable, so a single entry with its header and items can be
 * passed through Java serialization on its own, while the page wrapper cannot.
 */
package com.belrotec.android.entity.mbs8;

import java.io.Serializable;
import java.util.List;

public class OrderSearchEntity {

    public int Count;
    public int PageCount;
    public int PageIndex;
    public int PageSize;
    public int RecordCount;
    public String Code;
    public String Message;

    public List<DataBean> Data;

    public static class DataBean implements Serializable{

        public OrderBean Order;
        /**
         * Trades is a single String here, whereas OrderDetailEntity holds a list of TradesBean, so
         * the two shapes cannot be copied across field by field.
         */
        public String Trades;

        public List<DetailBean> Detail;

        /**
         * Same header fields as OrderDetailEntity.OrderBean plus IsConfirmRefund and
         * CancelDelivery. It must stay Serializable because DataBean serializes it as a field.
         */
        public static class OrderBean implements Serializable{
            public String ShopCode;
            public String OrderCode;
            public String ShipperCode;
            public String CreateTime;
            public double NetAmt;
            public double UnPaidAmt;
            public double SumAmt;
            public double DisAmt;
            public double FreightAmt;
            public int OrderSource;
            public int Status;
            public String Accepter;
            public String MobilePhone;
            public String Address;
            public String PostCode;
            public int InvorStatus;
            public int RefundStatus;
            public String InvTitle;
            public String InvContent;
            public String ConsignCode;
            public String PsBillCode;
            public String TransferName;
            public int OrderChannel;
            public String CusCode;
            public String CusName;
            public String HeadPicPath;
            public int RemainSenond;
            public int TotalQty;
            public String ServiceCode;
            public String ApplyTime;
            public int IsConfirmRefund;
            public int CancelDelivery;
        }

        /**
         * Same line-item fields as OrderDetailEntity.DetailBean, without Comment or CommentReplys.
         * It must stay Serializable because DataBean serializes its Detail list.
         */
        public static class DetailBean implements Serializable{
            public String OrderCode;
            public String SupplierStyleCode;
            public String StyleCode;
            public String StyleName;
            public String WareCode;
            public int Qty;
            public double Price;
            public double Amt;
            public double RealPrice;
            public String PicUrl;
            public String StylePicPath;
            public String Spec;
            public String Color;
            public String WareUrl;
        }
    }
}
