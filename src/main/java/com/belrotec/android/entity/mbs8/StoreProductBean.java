/*
 * Holds one product row of a store product list: style codes, prices, picture, sales and stock
 * counts, share link and category. Gson fills it by the SerializedName keys. Parcelable support
 * writes and reads thirteen fields in one fixed order, and toString prints the row back as JSON.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class StoreProductBean implements Parcelable {


    /**
     * StyleCode : YD0102C2046T001
     * StyleName : T恤
     * SupplierStyleCode :
     * SalePrice : 0
     * OriginalPrice : 199
     * MonthSellQty : 0
     * TotalStockQty : 39
     * StyleType : 1
     * WareCategoryCode : WM32
     * ImageType : 205
     */

    @SerializedName("StyleCode")
    public String StyleCode;
    @SerializedName("StyleName")
    public String StyleName;
    @SerializedName("SupplierStyleCode")
    public String SupplierStyleCode;
    /**
     * SalePrice and OriginalPrice are ints; the sample gives OriginalPrice 199 and SalePrice 0.
     */
    @SerializedName("SalePrice")
    public int SalePrice;
    @SerializedName("OriginalPrice")
    public int OriginalPrice;
    @SerializedName("PicUrl")
    public String PicUrl;
    @SerializedName("MonthSellQty")
    public int MonthSellQty;
    @SerializedName("TotalStockQty")
    public int TotalStockQty;
    @SerializedName("FirstOnlineTime")
    public String FirstOnlineTime;
    @SerializedName("ShareLink")
    public String ShareLink;

    @SerializedName("StyleType")
    public int StyleType;
    @SerializedName("WareCategoryCode")
    public String WareCategoryCode;
    @SerializedName("ImageType")
    public int ImageType;

    /**
     * Writes every field in declaration order; the readInt and readString calls in the constructor
     * must follow the same sequence, or each later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StyleCode);
        dest.writeString(this.StyleName);
        dest.writeString(this.SupplierStyleCode);
        dest.writeInt(this.SalePrice);
        dest.writeInt(this.OriginalPrice);
        dest.writeString(this.PicUrl);
        dest.writeInt(this.MonthSellQty);
        dest.writeInt(this.TotalStockQty);
        dest.writeString(this.FirstOnlineTime);
        dest.writeString(this.ShareLink);
        dest.writeInt(this.StyleType);
        dest.writeString(this.WareCategoryCode);
        dest.writeInt(this.ImageType);
    }

    /**
     * No-argument constructor for building or deserializing a row; all fields start null or 0.
     */
    public StoreProductBean() {
    }

    protected StoreProductBean(Parcel in) {
        this.StyleCode = in.readString();
        this.StyleName = in.readString();
        this.SupplierStyleCode = in.readString();
        this.SalePrice = in.readInt();
        this.OriginalPrice = in.readInt();
        this.PicUrl = in.readString();
        this.MonthSellQty = in.readInt();
        this.TotalStockQty = in.readInt();
        this.FirstOnlineTime = in.readString();
        this.ShareLink = in.readString();
        this.StyleType = in.readInt();
        this.WareCategoryCode = in.readString();
        this.ImageType = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a StoreProductBean from a Parcel,
     * and newArray sizes typed arrays for it.
     */
    public static final Creator<StoreProductBean> CREATOR = new Creator<StoreProductBean>() {
        @Override
        public StoreProductBean createFromParcel(Parcel source) {
            return new StoreProductBean(source);
        }

        @Override
        public StoreProductBean[] newArray(int size) {
            return new StoreProductBean[size];
        }
    };

    @Override
    public String toString() {
        // Builds a fresh Gson per call and returns the fields as a JSON string under their
        // SerializedName keys.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
