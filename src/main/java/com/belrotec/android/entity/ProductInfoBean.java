/*
 * Carries one product's shop, style and customized-price data between Android components as a
 * Parcelable. writeToParcel flattens the six fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two sequences must always be
 * changed together.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductInfoBean implements Parcelable{

    public String ShopCode;
    public String ShopName;
    public String StyleName;
    public double CustomizedPrice;
    public String CSCode;
    public String StyleCode;
    /**
     * Android calls this factory to rebuild an instance from a Parcel and to allocate typed arrays
     * of the bean.
     */
    public static final Creator<ProductInfoBean> CREATOR = new Creator<ProductInfoBean>() {
        @Override
        public ProductInfoBean createFromParcel(Parcel in) {
            return new ProductInfoBean(in);
        }

        @Override
        public ProductInfoBean[] newArray(int size) {
            return new ProductInfoBean[size];
        }
    };

    public ProductInfoBean(String shopCode, String shopName, String styleName, double customizedPrice, String CSCode, String styleCode) {
        this.ShopCode = shopCode;
        this.ShopName = shopName;
        this.StyleName = styleName;
        this.CustomizedPrice = customizedPrice;
        this.CSCode = CSCode;
        this.StyleCode = styleCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is ShopCode, ShopName, StyleName, CustomizedPrice, CSCode, StyleCode; if
        // one step were moved here but not in the reader, every later field would be read from the
        // wrong slot.
        parcel.writeString(ShopCode);
        parcel.writeString(ShopName);
        parcel.writeString(StyleName);
        parcel.writeDouble(CustomizedPrice);
        parcel.writeString(CSCode);
        parcel.writeString(StyleCode);
    }

    protected ProductInfoBean(Parcel in) {
        // Null strings survive the round trip, because writeString and readString both carry null.
        ShopCode = in.readString();
        ShopName = in.readString();
        StyleName = in.readString();
        CustomizedPrice = in.readDouble();
        CSCode = in.readString();
        StyleCode = in.readString();
    }

    public ProductInfoBean() {
    }

}
