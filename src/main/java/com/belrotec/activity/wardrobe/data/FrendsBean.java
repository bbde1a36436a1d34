/*
 * A Parcelable with nothing to carry: writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so the two stay in step. Any field added must be written and read in the same
 * order in both.
 */
package com.belrotec.activity.wardrobe.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A friend in the wardrobe's friend lists; passed between screens as a Parcelable. Holds no
 * fields yet, as the lists are filled with placeholders.
 */
public class FrendsBean implements Parcelable {

    public FrendsBean() {
    }

    protected FrendsBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FrendsBean> CREATOR = new Creator<FrendsBean>() {
        @Override
        public FrendsBean createFromParcel(Parcel in) {
            return new FrendsBean(in);
        }

        @Override
        public FrendsBean[] newArray(int size) {
            return new FrendsBean[size];
        }
    };
}
