/*
 * Parcelable so it can be passed as an intent extra. writeToParcel stores the category as a nested
 * parcelable, then the colour names as a string list. The Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrotec.android.entity.mbs8.Mbs8PublishProductClassify;

import java.util.ArrayList;

/**
 * What the specs screen is opened with: the product's category and the colours added so far.
 */
public class ComeProductSpecsBean implements Parcelable {
    public Mbs8PublishProductClassify publishProductClassify;
    public ArrayList<String> list;

    public ComeProductSpecsBean() {
    }

    protected ComeProductSpecsBean(Parcel in) {
        // The class loader of Mbs8PublishProductClassify lets the nested object be rebuilt. This
        // read must stay first, matching writeToParcel.
        publishProductClassify = in.readParcelable(Mbs8PublishProductClassify.class.getClassLoader());
        // A null list written by writeStringList reads back as null, not as an empty list.
        list = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(publishProductClassify, flags);
        dest.writeStringList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComeProductSpecsBean> CREATOR = new Creator<ComeProductSpecsBean>() {
        @Override
        public ComeProductSpecsBean createFromParcel(Parcel in) {
            return new ComeProductSpecsBean(in);
        }

        @Override
        public ComeProductSpecsBean[] newArray(int size) {
            return new ComeProductSpecsBean[size];
        }
    };
}
