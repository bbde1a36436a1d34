/*
 * Parcelable holder for one customization sub-option: code, name, picture link, cost and a
 * selection flag. UserDefAttrListBean uses it as its child list type.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDefAttrSubListBean implements Parcelable {

    /**
     * Sets only the picture link and cost; UDASubCode stays 0, UDASubName null and IsSelect false
     * until set, and those defaults are what get parcelled.
     */
    public UserDefAttrSubListBean(String UDASubPicUrl, double UDASubCost) {
        this.UDASubPicUrl = UDASubPicUrl;
        this.UDASubCost = UDASubCost;
    }

    public int UDASubCode;
    public String UDASubName;

    public String UDASubPicUrl;
    public double UDASubCost;
    public boolean IsSelect;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.UDASubCode);
        dest.writeString(this.UDASubName);
        dest.writeString(this.UDASubPicUrl);
        dest.writeDouble(this.UDASubCost);
        // The flag goes as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.IsSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Declaring the two-argument constructor removes the implicit default, so this no-argument one
     * has to be written out.
     */
    public UserDefAttrSubListBean() {
    }

    protected UserDefAttrSubListBean(Parcel in) {
        this.UDASubCode = in.readInt();
        this.UDASubName = in.readString();
        this.UDASubPicUrl = in.readString();
        this.UDASubCost = in.readDouble();
        this.IsSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserDefAttrSubListBean> CREATOR = new Parcelable.Creator<UserDefAttrSubListBean>() {
        @Override
        public UserDefAttrSubListBean createFromParcel(Parcel source) {
            return new UserDefAttrSubListBean(source);
        }

        @Override
        public UserDefAttrSubListBean[] newArray(int size) {
            return new UserDefAttrSubListBean[size];
        }
    };
}
