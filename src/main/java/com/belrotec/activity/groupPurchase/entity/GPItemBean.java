/*
 * Holds one cart line: style and ware codes, style name, quantity, unit price, spec, color, size
 * and three picture paths. It is parcelable so GPCartBean can carry a list of them.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GPItemBean implements Parcelable {
    public String StyleCode;
    public String StyleName;
    public String WareCode;
    public int Qty;
    /**
     * Stored as a float, so a price keeps only about seven significant digits; it is parceled with
     * writeFloat.
     */
    public float Price;
    public String SpecName;
    public String Color;
    public String PicUrl;
    public String StylePicPath;
    public String FullPicUrl;
    public String Size;

    /**
     * This is the only constructor declared, so the class has no no-argument constructor. It reads
     * the eleven fields in the same order writeToParcel writes them.
     */
    protected GPItemBean(Parcel in) {
        StyleCode = in.readString();
        StyleName = in.readString();
        WareCode = in.readString();
        Qty = in.readInt();
        Price = in.readFloat();
        SpecName = in.readString();
        Color = in.readString();
        PicUrl = in.readString();
        StylePicPath = in.readString();
        FullPicUrl = in.readString();
        Size = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(StyleCode);
        dest.writeString(StyleName);
        dest.writeString(WareCode);
        dest.writeInt(Qty);
        dest.writeFloat(Price);
        dest.writeString(SpecName);
        dest.writeString(Color);
        dest.writeString(PicUrl);
        dest.writeString(StylePicPath);
        dest.writeString(FullPicUrl);
        dest.writeString(Size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GPItemBean> CREATOR = new Creator<GPItemBean>() {
        @Override
        public GPItemBean createFromParcel(Parcel in) {
            return new GPItemBean(in);
        }

        @Override
        public GPItemBean[] newArray(int size) {
            return new GPItemBean[size];
        }
    };
}
