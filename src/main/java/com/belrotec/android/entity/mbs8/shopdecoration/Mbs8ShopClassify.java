/*
 * Holds a shop code with a style class code and name, and can be written to and rebuilt from an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the three strings in the
 * same order. CREATOR is what Android calls to rebuild single instances or arrays.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import android.os.Parcel;
import android.os.Parcelable;

public class Mbs8ShopClassify implements Parcelable{
    public String ShopCode;
    public String StyleClassCode;
    public String StyleClassName;
    public Mbs8ShopClassify() {
    }

    protected Mbs8ShopClassify(Parcel in) {
        ShopCode = in.readString();
        StyleClassCode = in.readString();
        StyleClassName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ShopCode);
        dest.writeString(StyleClassCode);
        dest.writeString(StyleClassName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Mbs8ShopClassify> CREATOR = new Creator<Mbs8ShopClassify>() {
        @Override
        public Mbs8ShopClassify createFromParcel(Parcel in) {
            return new Mbs8ShopClassify(in);
        }

        @Override
        public Mbs8ShopClassify[] newArray(int size) {
            return new Mbs8ShopClassify[size];
        }
    };


}
