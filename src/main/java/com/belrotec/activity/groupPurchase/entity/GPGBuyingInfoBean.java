/*
 * Holds a group-buying offer's two title lines, group price, end time and remaining seconds. It
 * maps them from JSON by key and parcels them for passing between Android components.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPGBuyingInfoBean implements Parcelable {

    /**
     * GBTitle1 : 【淘宝领券更优惠】
     * GBTitle2 : 1件起，玩法不限
     * GroupPrice : 39.00
     * GBEndTime : 2016-11-14 00:00
     * RemainSecond : 182017
     */

    @SerializedName("GBTitle1")
    public String GBTitle1;
    @SerializedName("GBTitle2")
    public String GBTitle2;
    @SerializedName("GroupPrice")
    public double GroupPrice;
    /**
     * The end time stays a string exactly as received; nothing here parses it or relates it to
     * RemainSecond.
     */
    @SerializedName("GBEndTime")
    public String GBEndTime;
    @SerializedName("RemainSecond")
    public int RemainSecond;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.GBTitle1);
        dest.writeString(this.GBTitle2);
        dest.writeDouble(this.GroupPrice);
        dest.writeString(this.GBEndTime);
        dest.writeInt(this.RemainSecond);
    }

    public GPGBuyingInfoBean() {
    }

    @Override
    public String toString() {
        // Serializes the bean with a new Gson instance each time, so GroupPrice is printed as a
        // JSON number.
        return new Gson().toJson(this);
    }

    protected GPGBuyingInfoBean(Parcel in) {
        this.GBTitle1 = in.readString();
        this.GBTitle2 = in.readString();
        this.GroupPrice = in.readDouble();
        this.GBEndTime = in.readString();
        this.RemainSecond = in.readInt();
    }

    public static final Parcelable.Creator<GPGBuyingInfoBean> CREATOR = new Parcelable.Creator<GPGBuyingInfoBean>() {
        @Override
        public GPGBuyingInfoBean createFromParcel(Parcel source) {
            return new GPGBuyingInfoBean(source);
        }

        @Override
        public GPGBuyingInfoBean[] newArray(int size) {
            return new GPGBuyingInfoBean[size];
        }
    };
}
