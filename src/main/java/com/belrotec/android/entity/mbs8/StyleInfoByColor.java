package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

/**
 * Groups the size entries of one colour by key. LinkedHashMap keeps the order in which entries
 * were inserted.
 */
public class StyleInfoByColor implements Parcelable {

    public String colorCode;
    public String colorName;
    public String imgUrls;
    public int sort;
    public LinkedHashMap<String, StyleInfo> styleInfoMap;

    public StyleInfoByColor() {
    }

    /**
     * Reads back only colorName and imgUrls, in that order, which matches writeToParcel.
     */
    public StyleInfoByColor(Parcel in) {
        colorName = in.readString();
        imgUrls = in.readString();
    }

    /**
     * Writes colorName and then imgUrls. The constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colorName);
        dest.writeString(imgUrls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StyleInfoByColor> CREATOR = new Creator<StyleInfoByColor>() {
        @Override
        public StyleInfoByColor createFromParcel(Parcel in) {
            return new StyleInfoByColor(in);
        }

        @Override
        public StyleInfoByColor[] newArray(int size) {
            return new StyleInfoByColor[size];
        }
    };
}
