/*
 * Holds a bank city's code and name as public fields, and moves them between screens by Parcel.
 */
package com.belrotec.android.entity.microdistribution;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of the withdrawal bank (Gson fills it from Body.Data); handed back to the withdrawal
 * screen as a Parcelable extra.
 */
public class CityEntity implements Parcelable {
    public String CityCode;
    public String CityName;

    /**
     * Empty constructor, so instances can be built without a Parcel, both by JSON filling and by
     * callers.
     */
    public CityEntity() {
    }

    /**
     * Reads CityCode then CityName, the same order writeToParcel writes them.
     */
    protected CityEntity(Parcel in) {
        CityCode = in.readString();
        CityName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CityCode);
        dest.writeString(CityName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityEntity> CREATOR = new Creator<CityEntity>() {
        @Override
        public CityEntity createFromParcel(Parcel in) {
            return new CityEntity(in);
        }

        @Override
        public CityEntity[] newArray(int size) {
            return new CityEntity[size];
        }
    };
}
