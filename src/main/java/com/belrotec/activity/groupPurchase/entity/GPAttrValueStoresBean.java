/*
 * Carries one attribute value of a style, mapped from the JSON keys named in its Gson annotations,
 * and moves between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the nine fields in one fixed order, and CREATOR rebuilds instances from that stream.
 * toString renders the whole bean as JSON.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPAttrValueStoresBean implements Parcelable {

    /**
     * ID : 3
     * StyleCode : TM1425
     * WareAttrType : 1
     * WareAttrCode : a3a
     * WareAttrName : 产品名称
     * WareAttrValueCode : v3a1
     * WareAttrValue : 产品名称-v2
     * IsWebShow : 0
     * Sort : 3
     */

    @SerializedName("ID")
    public int ID;
    @SerializedName("StyleCode")
    public String StyleCode;
    @SerializedName("WareAttrType")
    public int WareAttrType;
    @SerializedName("WareAttrCode")
    public String WareAttrCode;
    @SerializedName("WareAttrName")
    public String WareAttrName;
    @SerializedName("WareAttrValueCode")
    public String WareAttrValueCode;
    @SerializedName("WareAttrValue")
    public String WareAttrValue;
    @SerializedName("IsWebShow")
    public int IsWebShow;
    @SerializedName("Sort")
    public int Sort;

    /**
     * Returns 0 because none of the fields is a file descriptor needing special parcel handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.StyleCode);
        dest.writeInt(this.WareAttrType);
        dest.writeString(this.WareAttrCode);
        dest.writeString(this.WareAttrName);
        dest.writeString(this.WareAttrValueCode);
        dest.writeString(this.WareAttrValue);
        dest.writeInt(this.IsWebShow);
        dest.writeInt(this.Sort);
    }

    public GPAttrValueStoresBean() {
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    protected GPAttrValueStoresBean(Parcel in) {
        this.ID = in.readInt();
        this.StyleCode = in.readString();
        this.WareAttrType = in.readInt();
        this.WareAttrCode = in.readString();
        this.WareAttrName = in.readString();
        this.WareAttrValueCode = in.readString();
        this.WareAttrValue = in.readString();
        this.IsWebShow = in.readInt();
        this.Sort = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild the bean, and newArray lets typed
     * arrays of it be unparceled.
     */
    public static final Parcelable.Creator<GPAttrValueStoresBean> CREATOR = new Parcelable.Creator<GPAttrValueStoresBean>() {
        @Override
        public GPAttrValueStoresBean createFromParcel(Parcel source) {
            return new GPAttrValueStoresBean(source);
        }

        @Override
        public GPAttrValueStoresBean[] newArray(int size) {
            return new GPAttrValueStoresBean[size];
        }
    };
}
