/*
 * Parcelable holder for a single string, yearAttrValue, so it can be passed in Intents and
 * Bundles.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.os.Parcel;
import android.os.Parcelable;

public class Mbs8SeasonsBean implements Parcelable {

    public String yearAttrValue;

    protected Mbs8SeasonsBean(Parcel in) {
        // Must read fields in the same order that writeToParcel writes them; this holds with one
        // field.
        yearAttrValue = in.readString();
    }

    public Mbs8SeasonsBean() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(yearAttrValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Mbs8SeasonsBean> CREATOR = new Creator<Mbs8SeasonsBean>() {
        @Override
        public Mbs8SeasonsBean createFromParcel(Parcel in) {
            return new Mbs8SeasonsBean(in);
        }

        @Override
        public Mbs8SeasonsBean[] newArray(int size) {
            return new Mbs8SeasonsBean[size];
        }
    };
}
