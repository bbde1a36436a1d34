/*
 * Holds one return record as a main header and a subList of item rows, all public fields with no
 * behavior; each field keeps its Java default until assigned.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class ReturnDetailEntity {

    public MainBean main;
    public List<SubListBean> subList;

    public static class MainBean {
        public int RtnStatus;
        public String RtnAppTime;
        public String OrderCode;
        public String OrderDate;
        public int Status;
        public String Address;
        public String Country;
        public String Province;
        public String City;
        public String District;
        public String RtnCmtTime;
        /**
         * RtnTotal and RtnSumQty are stored as given; nothing here sums them from subList, so they
         * can differ from the rows' SumRtnPrice and RtnQty totals.
         */
        public double RtnTotal;
        public String HeadPicPath;
        public String CusName;
        public String MobilePhone;
        public String CusCode;
        public String ShopCode;
        public String ServiceCode;
        public String ServiceDate;
        public String Accepter;
        public int IsConfirmRefund;
        public int OrderChannel;
        public boolean IsExpire;
        public boolean IsRefunded;
        public double SumAdditionalCost;
        public String PostCode;
        public boolean IsCancel;
        public int RtnSumQty;
    }

    public static class SubListBean {
        public String RtnWareCause;
        public String PicUrl;
        public String ServiceCode;
        public String StyleCode;
        public String SupplierStyleCode;
        public String SpecCode;
        public String ColorCode;
        public String SpecName;
        public String WareCode;
        public String WareName;
        public String StyleName;
        public double Price;
        public double DiscountPrice;
        public int RtnQty;
        /**
         * SumRtnPrice sits beside Price, DiscountPrice and RtnQty but is not computed from them
         * here; all of these prices are doubles and carry binary rounding.
         */
        public double SumRtnPrice;
        public String ColorName;
    }
}
