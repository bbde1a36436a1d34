/*
 * Carries five bank and city code and name strings across an Android Parcel: writeToParcel writes
 * them in one fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.belrotec.android.entity.microdistribution;

import android.os.Parcel;
import android.os.Parcelable;

public class BankEntity implements Parcelable {
    public String BankExtCode;
    public String BankExtName;
    public String BankCode;
    public String CityCode;
    public String BankName;

    /**
     * The reads must follow writeToParcel exactly, because swapping two lines would silently put
     * one field's string into another.
     */
    protected BankEntity(Parcel in) {
        BankExtCode = in.readString();
        BankExtName = in.readString();
        BankCode = in.readString();
        CityCode = in.readString();
        BankName = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances; newArray only allocates, so its slots
     * start as null.
     */
    public static final Creator<BankEntity> CREATOR = new Creator<BankEntity>() {
        @Override
        public BankEntity createFromParcel(Parcel in) {
            return new BankEntity(in);
        }

        @Override
        public BankEntity[] newArray(int size) {
            return new BankEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BankExtCode);
        dest.writeString(BankExtName);
        dest.writeString(BankCode);
        dest.writeString(CityCode);
        dest.writeString(BankName);
    }
}
