/*
 * Describes one color and size variant of a style: key, color and size names, bar code, stock
 * count and tax rate. It implements Parcelable, writing and reading the six fields in one fixed
 * order.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

public class StyleInfo implements Parcelable {

    public String key;
    public String colorName;
    public String sizeName;
    public String barCode;
    //库存数
    public String stockCount;
    public int taxRate;

    public StyleInfo() {
    }

    /**
     * Reads five strings and then the int taxRate, the same order writeToParcel uses.
     */
    protected StyleInfo(Parcel in) {
        key = in.readString();
        colorName = in.readString();
        sizeName = in.readString();
        barCode = in.readString();
        stockCount = in.readString();
        taxRate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(colorName);
        dest.writeString(sizeName);
        dest.writeString(barCode);
        dest.writeString(stockCount);
        dest.writeInt(taxRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StyleInfo> CREATOR = new Creator<StyleInfo>() {
        @Override
        public StyleInfo createFromParcel(Parcel in) {
            return new StyleInfo(in);
        }

        @Override
        public StyleInfo[] newArray(int size) {
            return new StyleInfo[size];
        }
    };
}
