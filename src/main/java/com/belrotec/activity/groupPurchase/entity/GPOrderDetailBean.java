/*
 * Maps an order detail response through Gson into plain public fields. The top level carries the
 * fee, pay type, remaining pay seconds and codes, with the delivery details in the nested Adress
 * type and the order line in OrderInfo. Unlike the sibling beans, nothing here is Parcelable and
 * there is no toString override.
 */
package com.belrotec.activity.groupPurchase.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GPOrderDetailBean {

    /**
     * The field and type are spelled Adress to match the JSON key; the Java field can be renamed
     * only while the SerializedName value stays "Adress".
     */
    @SerializedName("Adress")
    public Adress Adress;
    @SerializedName("FeeAmount")
    public int FeeAmount;
    @SerializedName("OrderInfo")
    public OrderInfo OrderInfo;
    @SerializedName("PayType")
    public String PayType;
    /**
     * Gson leaves int and double fields at 0 and object fields at null when a key is absent, so a
     * zero here cannot be told apart from a missing value.
     */
    @SerializedName("RemainPaySecond")
    public int RemainPaySecond;
    @SerializedName("ShopCode")
    public String ShopCode;
    @SerializedName("SkillGroupID")
    public String SkillGroupID;


    /**
     * Every member is a String, so numeric-looking values such as the area or post code keep any
     * leading zeros exactly as sent.
     */
    public static class Adress {
        @SerializedName("Accepter")
        public String Accepter;
        @SerializedName("Address")
        public String Address;
        @SerializedName("AreaCode")
        public String AreaCode;
        @SerializedName("City")
        public String City;
        @SerializedName("Country")
        public String Country;
        @SerializedName("CountryCode")
        public String CountryCode;
        @SerializedName("District")
        public String District;
        @SerializedName("Email")
        public String Email;
        @SerializedName("Mobile")
        public String Mobile;
        @SerializedName("Phone")
        public String Phone;
        @SerializedName("PostCode")
        public String PostCode;
        @SerializedName("Province")
        public String Province;
        @SerializedName("SendTime")
        public String SendTime;
    }

    /**
     * Amounts here are double while FeeAmount above is int, so arithmetic that mixes them widens
     * to double.
     */
    public static class OrderInfo {
        @SerializedName("AccAmt")
        public double AccAmt;
        @SerializedName("ColorName")
        public String ColorName;
        @SerializedName("CreateTime")
        public String CreateTime;
        @SerializedName("CusCode")
        public String CusCode;
        @SerializedName("EndTime")
        public String EndTime;//活动结束时间
        @SerializedName("FullPicUrl")
        public String FullPicUrl;//大图
        @SerializedName("GbCode")
        public String GbCode;
        @SerializedName("GbCusStatus")
        public int GbCusStatus;
        @SerializedName("GbStatus")
        public int GbStatus;
        @SerializedName("GbcCode")
        public String GbcCode;
        @SerializedName("GroupDes")
        public String GroupDes;//描述
        @SerializedName("GroupSize")
        public int GroupSize;//开团人数
        @SerializedName("JoinCount")
        public int JoinCount;//参团人数
        /**
         * This is null, not an empty list, when the key is missing from the response, so callers
         * must check before iterating.
         */
        @SerializedName("OrderActions")
        public List<String> OrderActions;//状态列表
        @SerializedName("OrderCode")
        public String OrderCode;
        @SerializedName("Price")
        public double Price;//单价
        @SerializedName("Qty")
        public int Qty;
        @SerializedName("RemainGroupSecond")
        public int RemainGroupSecond;//开团活动剩余多少秒结束
        @SerializedName("ShipperCode")
        public String ShipperCode;
        @SerializedName("ShipperName")
        public String ShipperName;
        @SerializedName("SpecName")
        public String SpecName;
        @SerializedName("Status")
        public int Status;
        @SerializedName("StatusDes")
        public String StatusDes;
        @SerializedName("StyleCode")
        public String StyleCode;
        @SerializedName("StyleName")
        public String StyleName;//名称
        @SerializedName("TotalAmt")
        public double TotalAmt;
        @SerializedName("UnPaidAmt")
        public double UnPaidAmt;
        @SerializedName("WareCode")
        public String WareCode;//尺码
    }
}
