/*
 * Maps one order from JSON through Gson key names. The order's scalar fields sit beside a list of
 * Ware lines and a ShopInfo, and one deserialization pass fills both nested classes. Numbers are
 * split between doubles, ints and strings, so each field's declared type decides how callers must
 * read it.
 */
package com.belrotec.android.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderEntity {

    /**
     * A non-static inner class, unlike Ware. Every field here is a String, including IsFranchisee,
     * IsStop and SortId, which OffLineStoreBean holds as ints.
     */
    public class ShopInfo {
        @SerializedName("ShopCode")
        public String ShopCode;
        @SerializedName("ShopName")
        public String ShopName;
        @SerializedName("CityCode")
        public String CityCode;
        @SerializedName("Principal")
        public String Principal;
        @SerializedName("Telephone")
        public String Telephone;
        /**
         * The JSON key is "TelePhone2", with a capital P, unlike "Telephone" above.
         */
        @SerializedName("TelePhone2")
        public String TelePhone2;
        @SerializedName("Fax")
        public String Fax;
        @SerializedName("Address")
        public String Address;
        @SerializedName("IsFranchisee")
        public String IsFranchisee;
        @SerializedName("IsStop")
        public String IsStop;
        @SerializedName("ProvinceCode")
        public String ProvinceCode;
        @SerializedName("Email")
        public String Email;
        @SerializedName("CreateDate")
        public String CreateDate;
        @SerializedName("Creater")
        public String Creater;
        @SerializedName("CreateId")
        public String CreateId;
        @SerializedName("SortId")
        public String SortId;
        @SerializedName("DistrictCode")
        public String DistrictCode;
        @SerializedName("OrgCode")
        public String OrgCode;
        @SerializedName("BaiduMapUrl")
        public String BaiduMapUrl;
        @SerializedName("Longitude")
        public String Longitude;
        @SerializedName("Latitude")
        public String Latitude;
    }

    /**
     * One order line; Amt is kept as a String, while Price is a double and Qty an int.
     */
    public static class Ware {
        @SerializedName("StyleCode")
        public String StyleCode;
        @SerializedName("StylePicPath")
        public String StylePicPath;
        @SerializedName("StyleName")
        public String StyleName;
        @SerializedName("Amt")
        public String Amt;
        @SerializedName("Price")
        public double Price;
        @SerializedName("Qty")
        public int Qty;
        @SerializedName("IsGift")
        public int IsGift;
        @SerializedName("WareCode")
        public String WareCode;
        @SerializedName("ColorName")
        public String ColorName;
        @SerializedName("SpecName")
        public String SpecName;
        @SerializedName("IsWebSale")
        public int IsWebSale;
        @SerializedName("WareUrl")
        public String WareUrl;
        @SerializedName("NeedEvalution")
        public int NeedEvalution;
        @SerializedName("ConsignCode")
        public String ConsignCode;
        @SerializedName("CategoryCode")
        public String CategoryCode;
    }

    /**
     * Keys absent from the JSON leave fields at Java defaults: null for strings and lists, and 0
     * for numbers.
     */
    @SerializedName("OrderCode")
    public String OrderCode;
    @SerializedName("OrderDate")
    public String OrderDate;
    @SerializedName("SumAmt")
    public double SumAmt;
    @SerializedName("OrderStatus")
    public String OrderStatus;
    @SerializedName("OrderActions")
    public List<String> OrderActions;
    @SerializedName("WareQty")
    public int WareQty;
    @SerializedName("Wares")
    public List<Ware> Wares;
    /**
     * UnpaidAmt and IsPreSale are strings, although SumAmt, PostageAmt and the other flags are
     * numeric.
     */
    @SerializedName("UnpaidAmt")
    public String UnpaidAmt;
    @SerializedName("PayTypeCode")
    public String PayTypeCode;
    @SerializedName("PostageAmt")
    public double PostageAmt;
    @SerializedName("ShipperName")
    public String ShipperName;
    @SerializedName("IsOfflineSend")
    public int IsOfflineSend;
    /**
     * This key alone is spelled in lower camel case, "shopInfo", so changing it to match the
     * others would stop the shop data from being filled.
     */
    @SerializedName("shopInfo")
    public ShopInfo shopInfo;
    @SerializedName("IsGBuying")
    public int IsGBuying;
    @SerializedName("IsPreSale")
    public String IsPreSale;




}
