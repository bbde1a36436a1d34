/*
 * Groups a shipper's name and code, a fee amount and a list of cart items, and can be passed
 * between Android components as a Parcelable.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GPCartBean implements Parcelable {
    public String ShipperName;
    public String ShipperCode;
    public float FeeAmount;
    public List<GPItemBean> Items;

    public GPCartBean() {
    }

    protected GPCartBean(Parcel in) {
        ShipperName = in.readString();
        ShipperCode = in.readString();
        FeeAmount = in.readFloat();
        // Reads the item list with GPItemBean.CREATOR to match writeTypedList in writeToParcel,
        // rebuilding each item through its own Parcel constructor. A null list written there comes
        // back as null.
        Items = in.createTypedArrayList(GPItemBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ShipperName);
        dest.writeString(ShipperCode);
        dest.writeFloat(FeeAmount);
        dest.writeTypedList(Items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GPCartBean> CREATOR = new Creator<GPCartBean>() {
        @Override
        public GPCartBean createFromParcel(Parcel in) {
            return new GPCartBean(in);
        }

        @Override
        public GPCartBean[] newArray(int size) {
            return new GPCartBean[size];
        }
    };
}
