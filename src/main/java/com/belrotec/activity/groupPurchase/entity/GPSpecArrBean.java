/*
 * Holds one entry read from JSON plus a local selection flag. It moves through a Parcel by writing
 * five fields in order and reading them back in that order through CREATOR, and toString renders
 * it as JSON.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPSpecArrBean implements Parcelable {
    @SerializedName("Spec")
    public String Spec;
    @SerializedName("WareCode")
    public String WareCode;
    @SerializedName("ActiveQty")
    public int ActiveQty;
    @SerializedName("DiffInDays")
    public int DiffInDays;
    @SerializedName("WareDes")
    public String WareDes;
    /**
     * isSelected has no SerializedName and is not written to the Parcel. An instance rebuilt from
     * a Parcel therefore starts with it false, while Gson still reads and writes it under the key
     * isSelected.
     */
    public boolean isSelected;

    public GPSpecArrBean() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Spec);
        dest.writeString(this.WareCode);
        dest.writeInt(this.ActiveQty);
        dest.writeInt(this.DiffInDays);
        dest.writeString(this.WareDes);
    }

    protected GPSpecArrBean(Parcel in) {
        this.Spec = in.readString();
        this.WareCode = in.readString();
        this.ActiveQty = in.readInt();
        this.DiffInDays = in.readInt();
        this.WareDes = in.readString();
    }

    public static final Creator<GPSpecArrBean> CREATOR = new Creator<GPSpecArrBean>() {
        @Override
        public GPSpecArrBean createFromParcel(Parcel source) {
            return new GPSpecArrBean(source);
        }

        @Override
        public GPSpecArrBean[] newArray(int size) {
            return new GPSpecArrBean[size];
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
