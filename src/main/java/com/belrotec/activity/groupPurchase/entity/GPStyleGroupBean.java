/*
 * Holds one record read from JSON and sends it across a Parcel. It writes the five Strings, then
 * the int, then the double, and reads them back in that order through CREATOR; toString renders it
 * as JSON.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPStyleGroupBean implements Parcelable {
    @SerializedName("GBCode")
    public String GBCode;
    @SerializedName("CusCode")
    public String CusCode;
    @SerializedName("CusName")
    public String CusName;
    @SerializedName("CusHeadPicPath")
    public String CusHeadPicPath;
    @SerializedName("EndTime")
    public String EndTime;
    /**
     * RemainSecond is an int and LastCount a double, so the last two Parcel slots use
     * writeInt/readInt and then writeDouble/readDouble. Swapping their order would misread both
     * values.
     */
    @SerializedName("RemainSecond")
    public int RemainSecond;
    @SerializedName("LastCount")
    public double LastCount;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.GBCode);
        dest.writeString(this.CusCode);
        dest.writeString(this.CusName);
        dest.writeString(this.CusHeadPicPath);
        dest.writeString(this.EndTime);
        dest.writeInt(this.RemainSecond);
        dest.writeDouble(this.LastCount);
    }

    /**
     * Used by Gson, which then sets the fields found in the JSON; the rest stay null or zero.
     */
    public GPStyleGroupBean() {

    }

    protected GPStyleGroupBean(Parcel in) {
        this.GBCode = in.readString();
        this.CusCode = in.readString();
        this.CusName = in.readString();
        this.CusHeadPicPath = in.readString();
        this.EndTime = in.readString();
        this.RemainSecond = in.readInt();
        this.LastCount = in.readDouble();
    }

    public static final Creator<GPStyleGroupBean> CREATOR = new Creator<GPStyleGroupBean>() {
        @Override
        public GPStyleGroupBean createFromParcel(Parcel source) {
            return new GPStyleGroupBean(source);
        }

        @Override
        public GPStyleGroupBean[] newArray(int size) {
            return new GPStyleGroupBean[size];
        }
    };

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
