/*
 * Holds the parsed shopping-cart response. Gson fills cartInfoGroup with groups, each group holds
 * a list of item records, and every field is bound to its JSON key through @SerializedName. Keys
 * absent from the JSON leave fields at Java defaults (null, 0, 0.0), so callers cannot tell a
 * missing flag from a zero. The nested classes are static, so Gson can build them without an outer
 * instance.
 */
package com.belrotec.android.entity;

import com.google.gson.annotations.SerializedName;
import com.belrotec.android.entity.result.BaseBodyBean;

import java.util.List;

public class CartGroupEntity extends BaseBodyBean{


    /**
     * Null when the response has no "cartInfoGroup" key; an empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("cartInfoGroup")
    public List<CartInfoGroupBean> cartInfoGroup;

    public static class CartInfoGroupBean {
        /**
         * This key is capitalized while the group list key starts lower-case, so the annotations
         * must keep these exact spellings.
         */
        @SerializedName("CartItems")
        public List<CartItemsBean> CartItems;
        public static class CartItemsBean {
            @SerializedName("AddDateTime")
            public String AddDateTime;
            @SerializedName("StyleCode")
            public String StyleCode;
            @SerializedName("Qty")
            public int Qty;
            /**
             * Amount and OrgAmount are int, so Gson accepts only whole numbers here. A fractional
             * JSON value such as 12.5 fails the whole parse, unlike the double price fields below.
             */
            @SerializedName("Amount")
            public int Amount;
            @SerializedName("OrgAmount")
            public int OrgAmount;
            @SerializedName("Price")
            public double Price;
            @SerializedName("DisPrice")
            public double DisPrice;
            @SerializedName("RealPrice")
            public double RealPrice;
            /**
             * Yes/no flags such as IsGift and IsMain are ints read from JSON numbers; a JSON true
             * or false in these keys makes Gson throw.
             */
            @SerializedName("IsGift")
            public int IsGift;
            @SerializedName("IsMain")
            public int IsMain;
            @SerializedName("WareCode")
            public String WareCode;
            @SerializedName("StyleName")
            public String StyleName;
            @SerializedName("ProdlineCode")
            public int ProdlineCode;
            @SerializedName("Color")
            public String Color;
            @SerializedName("Size")
            public String Size;
            @SerializedName("TotalRealPrice")
            public double TotalRealPrice;
            @SerializedName("OriginalPrice")
            public int OriginalPrice;
            @SerializedName("IsCutPrice")
            public int IsCutPrice;
            @SerializedName("CutPriceTip")
            public String CutPriceTip;
            @SerializedName("IsKit")
            public int IsKit;
            /**
             * Declared as Object, so Gson turns a JSON object into a map, an array into a list and
             * a number into a Double. Callers must check the runtime type before casting.
             */
            @SerializedName("KitDetail")
            public Object KitDetail;
            @SerializedName("KitOrder")
            public int KitOrder;
            @SerializedName("IsNew")
            public int IsNew;
            @SerializedName("SalesType")
            public int SalesType;
            @SerializedName("ShopCode")
            public String ShopCode;
            @SerializedName("IsCanBuy")
            public int IsCanBuy;
            @SerializedName("CartItemType")
            public int CartItemType;
            @SerializedName("BrandID")
            public int BrandID;
            @SerializedName("BrandName")
            public String BrandName;
            @SerializedName("BrandType")
            public int BrandType;
            @SerializedName("PicUrl")
            public String PicUrl;
            @SerializedName("IsCanReturn")
            public int IsCanReturn;
            @SerializedName("OverseaType")
            public int OverseaType;
            @SerializedName("OrgPrice")
            public int OrgPrice;
            @SerializedName("WebAddr")
            public String WebAddr;
            @SerializedName("TaxRate")
            public int TaxRate;
            @SerializedName("OverseaIcon")
            public String OverseaIcon;
            @SerializedName("IsLq")
            public int IsLq;
            @SerializedName("Remarks")
            public String Remarks;
            @SerializedName("ShipperCode")
            public String ShipperCode;
            @SerializedName("WebSiteID")
            public int WebSiteID;
            @SerializedName("CurrentPrice")
            public int CurrentPrice;
            @SerializedName("CutPrice")
            public int CutPrice;
            @SerializedName("ExpenseValue")
            public int ExpenseValue;
            @SerializedName("IsForbidAirLift")
            public int IsForbidAirLift;
            @SerializedName("IsAttendPromote")
            public int IsAttendPromote;
            @SerializedName("StylePicPath")
            public String StylePicPath;
            @SerializedName("StockQty")
            public int StockQty;
            @SerializedName("OrderQty")
            public int OrderQty;
            /**
             * Also Object, so a numeric order code arrives as a Double; for example, 123 becomes
             * 123.0 when printed.
             */
            @SerializedName("OrderCode")
            public Object OrderCode;
            @SerializedName("OrderSubID")
            public int OrderSubID;
            @SerializedName("Worth")
            public int Worth;
            @SerializedName("IsStockManage")
            public int IsStockManage;
            /**
             * The selection state is an int taken straight from the JSON, not a boolean.
             */
            @SerializedName("IsSelect")
            public int IsSelect;
        }
    }
}
