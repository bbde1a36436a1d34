/*
 * Holds one store's details from a store list reply: code, name, contact, address codes, map
 * coordinates, distance and counts. Gson fills it by the SerializedName keys. It implements
 * Parcelable so a store can be put into a Bundle or Intent: the parcel constructor reads sixteen
 * fields in the same order writeToParcel writes them. toString prints the object as JSON.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class StoreBean implements Parcelable {
    /**
     * ShopCode : 8204952
     * ProvinceCode : 强虹
     * CityCode : 上地
     * DistrictCode : 143
     * Distance : 0
     * ShopCount : 1
     * BookCount : 0
     */

    @SerializedName("ShopCode")
    public String ShopCode;
    @SerializedName("ShopName")
    public String ShopName;
    @SerializedName("Telephone")
    public String Telephone;
    @SerializedName("Address")
    public String Address;
    @SerializedName("ProvinceCode")
    public String ProvinceCode;
    @SerializedName("CityCode")
    public String CityCode;
    @SerializedName("DistrictCode")
    public String DistrictCode;
    @SerializedName("BaiduMapUrl")
    public String BaiduMapUrl;
    /**
     * Latitude and Longitude stay strings, so they need parsing before any arithmetic; Distance is
     * already a double.
     */
    @SerializedName("Latitude")
    public String Latitude;
    @SerializedName("Longitude")
    public String Longitude;
    @SerializedName("Distance")
    public double Distance;
    @SerializedName("ShopLogo")
    public String ShopLogo;
    @SerializedName("ShopCount")
    public int ShopCount;
    @SerializedName("ShopSing")
    public String ShopSing;
    @SerializedName("BookCount")
    public int BookCount;
    @SerializedName("ShopShow")
    public String ShopShow;

    /**
     * Writes the sixteen fields in declaration order; the three numbers use writeDouble and
     * writeInt, and the constructor must read them at the same positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ShopCode);
        dest.writeString(this.ShopName);
        dest.writeString(this.Telephone);
        dest.writeString(this.Address);
        dest.writeString(this.ProvinceCode);
        dest.writeString(this.CityCode);
        dest.writeString(this.DistrictCode);
        dest.writeString(this.BaiduMapUrl);
        dest.writeString(this.Latitude);
        dest.writeString(this.Longitude);
        dest.writeDouble(this.Distance);
        dest.writeString(this.ShopLogo);
        dest.writeInt(this.ShopCount);
        dest.writeString(this.ShopSing);
        dest.writeInt(this.BookCount);
        dest.writeString(this.ShopShow);
    }

    /**
     * The empty constructor lets a store be built and filled by hand or by Gson; fields start null
     * or 0.
     */
    public StoreBean() {
    }

    protected StoreBean(Parcel in) {
        this.ShopCode = in.readString();
        this.ShopName = in.readString();
        this.Telephone = in.readString();
        this.Address = in.readString();
        this.ProvinceCode = in.readString();
        this.CityCode = in.readString();
        this.DistrictCode = in.readString();
        this.BaiduMapUrl = in.readString();
        this.Latitude = in.readString();
        this.Longitude = in.readString();
        this.Distance = in.readDouble();
        this.ShopLogo = in.readString();
        this.ShopCount = in.readInt();
        this.ShopSing = in.readString();
        this.BookCount = in.readInt();
        this.ShopShow = in.readString();
    }

    public static final Creator<StoreBean> CREATOR = new Creator<StoreBean>() {
        @Override
        public StoreBean createFromParcel(Parcel source) {
            return new StoreBean(source);
        }

        @Override
        public StoreBean[] newArray(int size) {
            return new StoreBean[size];
        }
    };

    @Override
    public String toString() {
        // A new Gson is built on every call and serializes the fields under their SerializedName
        // keys, so the output looks like the server JSON.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
