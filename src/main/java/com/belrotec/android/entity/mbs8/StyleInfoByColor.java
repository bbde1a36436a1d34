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
     * Reads back every field in the order writeToParcel writes them; the size entries keep their
     * order.
     */
    public StyleInfoByColor(Parcel in) {
        colorCode = in.readString();
        colorName = in.readString();
        imgUrls = in.readString();
        sort = in.readInt();
        styleInfoMap = new LinkedHashMap<>();
        in.readMap(styleInfoMap, StyleInfo.class.getClassLoader());
    }

    /**
     * Writes colorCode, colorName, imgUrls, sort and then the size entries. The constructor reads
     * them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colorCode);
        dest.writeString(colorName);
        dest.writeString(imgUrls);
        dest.writeInt(sort);
        dest.writeMap(styleInfoMap);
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
