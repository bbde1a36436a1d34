/*
 * Parcelable holder for one shopCode string, built the same way as Mbs8BaseDecoration but with a
 * public field. The Parcel constructor and writeToParcel each move that single string.
 */
package com.belrotec.android.entity.request.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

public class Mbs8BaseShopCode implements Parcelable {


    /**
     * Must read exactly the one string that writeToParcel writes.
     */
    protected Mbs8BaseShopCode(Parcel in) {
        shopCode = in.readString();
    }

    public static final Creator<Mbs8BaseShopCode> CREATOR = new Creator<Mbs8BaseShopCode>() {
        @Override
        public Mbs8BaseShopCode createFromParcel(Parcel in) {
            return new Mbs8BaseShopCode(in);
        }

        @Override
        public Mbs8BaseShopCode[] newArray(int size) {
            return new Mbs8BaseShopCode[size];
        }
    };

    public Mbs8BaseShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public Mbs8BaseShopCode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopCode);
    }

    /**
     * Public and declared after the methods; the constructors and parcel code all assign it here.
     */
    public String shopCode;
}
