/*
 * Describes one color option of a style together with its list of size specs, plus a selection
 * flag kept only in memory.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GPColorArrBean implements Parcelable {

    @SerializedName("ColorCode")
    public String ColorCode;
    @SerializedName("ColorName")
    public String ColorName;
    @SerializedName("ColorPic")
    public String ColorPic;
    @SerializedName("SpecArr")
    public List<GPSpecArrBean> SpecArr;
    /**
     * Has no SerializedName and is not written to the parcel, so a copy rebuilt from a parcel
     * always starts with it false.
     */
    public boolean isSelected;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ColorCode);
        dest.writeString(this.ColorName);
        dest.writeString(this.ColorPic);
        // writeList stores each spec through Parcel.writeValue, which records each element's type
        // before its data. This is why readList in the constructor needs a class loader to resolve
        // the elements.
        dest.writeList(this.SpecArr);
    }

    public GPColorArrBean() {
    }

    protected GPColorArrBean(Parcel in) {
        this.ColorCode = in.readString();
        this.ColorName = in.readString();
        this.ColorPic = in.readString();
        // SpecArr is created before readList fills it, so after unparceling it is a list, possibly
        // empty.
        this.SpecArr = new ArrayList<>();
        in.readList(this.SpecArr, GPSpecArrBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GPColorArrBean> CREATOR = new Parcelable.Creator<GPColorArrBean>() {
        @Override
        public GPColorArrBean createFromParcel(Parcel source) {
            return new GPColorArrBean(source);
        }

        @Override
        public GPColorArrBean[] newArray(int size) {
            return new GPColorArrBean[size];
        }
    };
}
