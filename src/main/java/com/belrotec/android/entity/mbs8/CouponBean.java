/*
 * Serializable paged coupon list with paging counters, a code and a message at the top, and one
 * DataBean per coupon. Each field has a SerializedName that matches its Java name, so a later
 * rename of the field keeps its JSON key. At both levels toString returns the object's Gson JSON
 * form.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券
 */

public class CouponBean implements Serializable {
    @SerializedName("RecordCount")
    public int RecordCount;
    @SerializedName("PageSize")
    public int PageSize;
    @SerializedName("PageCount")
    public int PageCount;
    @SerializedName("PageIndex")
    public int PageIndex;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Code")
    public String Code;
    @SerializedName("Count")
    public int Count;
    @SerializedName("Data")
    public List<DataBean> Data;

    /**
     * Creates a new Gson on each call and serializes the whole object, including every DataBean,
     * so the output grows with the list.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * DataBean must also be Serializable, otherwise Java serialization of the outer object fails
     * on the Data list.
     */
    public static class DataBean implements Serializable {
        @SerializedName("SelectedStyleCodes")
        public String SelectedStyleCodes;
        @SerializedName("CouponType")
        public String CouponType;
        @SerializedName("Circulation")
        public String Circulation;
        @SerializedName("UseQty")
        public int UseQty;
        @SerializedName("ValidDate")
        public String ValidDate;

        @SerializedName("IsSelected")
        public boolean IsSelected;
        @SerializedName("PrmCode")
        public String PrmCode;
        @SerializedName("PrmName")
        public String PrmName;
        @SerializedName("StatusName")
        public String StatusName;
        @SerializedName("FullAmtString")
        public String FullAmtString;
        @SerializedName("StartTime")
        public String StartTime;
        @SerializedName("EndTime")
        public String EndTime;
        @SerializedName("Status")
        public int Status;
        @SerializedName("FullType")
        public int FullType;
        @SerializedName("DivAmt")
        public String DivAmt;
        @SerializedName("Drawed")
        public String Drawed;
        /**
         * FullAmt is a boxed Double, so it stays null when no value is set, while the primitive
         * int fields fall back to 0.
         */
        @SerializedName("FullAmt")
        public Double FullAmt;
        @SerializedName("LimitSource")
        public String LimitSource;
        @SerializedName("LimitDrawCount")
        public int LimitDrawCount;



        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
