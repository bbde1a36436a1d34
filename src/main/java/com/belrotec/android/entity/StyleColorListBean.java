/*
 * Describes one color choice for a style (codes, name, picture path, an extra cost and a selection
 * flag) and makes it Parcelable. IsSelect travels with the other values, so a selection survives a
 * Parcel round trip.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StyleColorListBean implements Parcelable {
    public String StyleCode;
    public String ColorCode;
    public String ColorName;
    public String PicPath;
    public double ColorCost;
    public boolean IsSelect;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StyleCode);
        dest.writeString(this.ColorCode);
        dest.writeString(this.ColorName);
        dest.writeString(this.PicPath);
        dest.writeDouble(this.ColorCost);
        // IsSelect is stored as a byte, 1 for true and 0 for false.
        dest.writeByte(this.IsSelect ? (byte) 1 : (byte) 0);
    }

    public StyleColorListBean() {
    }

    /**
     * Reads the same six values in write order; any nonzero byte restores IsSelect as true.
     */
    protected StyleColorListBean(Parcel in) {
        this.StyleCode = in.readString();
        this.ColorCode = in.readString();
        this.ColorName = in.readString();
        this.PicPath = in.readString();
        this.ColorCost = in.readDouble();
        this.IsSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<StyleColorListBean> CREATOR = new Parcelable.Creator<StyleColorListBean>() {
        @Override
        public StyleColorListBean createFromParcel(Parcel source) {
            return new StyleColorListBean(source);
        }

        @Override
        public StyleColorListBean[] newArray(int size) {
            return new StyleColorListBean[size];
        }
    };
}
