/*
 * Models a group-buy product summary: price, group price, group size and counts, plus a nested
 * StyleInfoBean with name, prices, brand, picture paths and sales figures. Gson fills both levels
 * through their SerializedName keys, and both levels are Parcelable. The outer writeToParcel
 * embeds the nested bean with writeParcelable, so one parcel round-trips the whole tree. Each
 * toString builds a fresh Gson and serializes the object, including the nested bean, to JSON.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPProductBean implements Parcelable {

    @SerializedName("StyleCode")
    public String StyleCode;
    @SerializedName("GbsCode")
    public String GbsCode;
    /**
     * Prices are float, so a value with cents such as 19.90 is stored only approximately and
     * should be formatted rather than compared for exact equality.
     */
    @SerializedName("Price")
    public float Price;
    @SerializedName("GroupPrice")
    public float GroupPrice;
    @SerializedName("GroupSize")
    public int GroupSize;
    @SerializedName("GroupSuccessCount")
    public int GroupSuccessCount;
    @SerializedName("GroupCusCount")
    public int GroupCusCount;
    @SerializedName("StyleInfo")
    public StyleInfoBean StyleInfo;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StyleCode);
        dest.writeString(this.GbsCode);
        dest.writeFloat(this.Price);
        dest.writeFloat(this.GroupPrice);
        dest.writeInt(this.GroupSize);
        dest.writeInt(this.GroupSuccessCount);
        dest.writeInt(this.GroupCusCount);
        // The nested bean goes last. writeParcelable records its class name before its fields, and
        // a null StyleInfo is written as a null marker that reads back as null.
        dest.writeParcelable(this.StyleInfo, flags);
    }

    public GPProductBean() {
    }

    /**
     * Reads in the same order writeToParcel wrote. StyleInfoBean's class loader is passed so
     * readParcelable can resolve the class name stored for the nested bean.
     */
    protected GPProductBean(Parcel in) {
        this.StyleCode = in.readString();
        this.GbsCode = in.readString();
        this.Price = in.readFloat();
        this.GroupPrice = in.readFloat();
        this.GroupSize = in.readInt();
        this.GroupSuccessCount = in.readInt();
        this.GroupCusCount = in.readInt();
        this.StyleInfo = in.readParcelable(StyleInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GPProductBean> CREATOR = new Parcelable.Creator<GPProductBean>() {
        @Override
        public GPProductBean createFromParcel(Parcel source) {
            return new GPProductBean(source);
        }

        @Override
        public GPProductBean[] newArray(int size) {
            return new GPProductBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Can be parcelled on its own or inside GPProductBean. Its field order is independent of the
     * outer bean's order, because the outer bean hands the whole nested block to this class.
     */
    public static class StyleInfoBean implements Parcelable {

        @SerializedName("StyleCode")
        public String StyleCode;
        @SerializedName("StyleName")
        public String StyleName;
        @SerializedName("SalePrice")
        public float SalePrice;
        @SerializedName("OriginalPrice")
        public float OriginalPrice;
        @SerializedName("MarketPrice")
        public float MarketPrice;
        @SerializedName("BrandCode")
        public int BrandCode;
        @SerializedName("BrandName")
        public String BrandName;
        @SerializedName("StylePicPath")
        public String StylePicPath;
        @SerializedName("FullPath")
        public String FullPath;
        @SerializedName("Sort")
        public int Sort;
        @SerializedName("Integral")
        public int Integral;
        @SerializedName("ExpenseValue")
        public int ExpenseValue;
        @SerializedName("SaleTotalQty")
        public int SaleTotalQty;
        @SerializedName("MonthSellQty")
        public int MonthSellQty;

        public StyleInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fourteen values go in a fixed order: two strings, three floats, the brand int, three
            // strings, then five ints. The Parcel constructor below reads the same sequence, so
            // any change must touch both.
            dest.writeString(this.StyleCode);
            dest.writeString(this.StyleName);
            dest.writeFloat(this.SalePrice);
            dest.writeFloat(this.OriginalPrice);
            dest.writeFloat(this.MarketPrice);
            dest.writeInt(this.BrandCode);
            dest.writeString(this.BrandName);
            dest.writeString(this.StylePicPath);
            dest.writeString(this.FullPath);
            dest.writeInt(this.Sort);
            dest.writeInt(this.Integral);
            dest.writeInt(this.ExpenseValue);
            dest.writeInt(this.SaleTotalQty);
            dest.writeInt(this.MonthSellQty);
        }

        protected StyleInfoBean(Parcel in) {
            this.StyleCode = in.readString();
            this.StyleName = in.readString();
            this.SalePrice = in.readFloat();
            this.OriginalPrice = in.readFloat();
            this.MarketPrice = in.readFloat();
            this.BrandCode = in.readInt();
            this.BrandName = in.readString();
            this.StylePicPath = in.readString();
            this.FullPath = in.readString();
            this.Sort = in.readInt();
            this.Integral = in.readInt();
            this.ExpenseValue = in.readInt();
            this.SaleTotalQty = in.readInt();
            this.MonthSellQty = in.readInt();
        }

        public static final Parcelable.Creator<StyleInfoBean> CREATOR = new Parcelable.Creator<StyleInfoBean>() {
            @Override
            public StyleInfoBean createFromParcel(Parcel source) {
                return new StyleInfoBean(source);
            }

            @Override
            public StyleInfoBean[] newArray(int size) {
                return new StyleInfoBean[size];
            }
        };

        /**
         * Serializes only this nested bean, so the output shows the style fields without the outer
         * product data.
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
