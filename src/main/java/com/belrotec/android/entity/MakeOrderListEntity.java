/*
 * One page of order rows plus its paging counters, made Parcelable so it can be passed in a Bundle
 * or Intent. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * Code, the four counters, then Data. The CREATOR calls that constructor.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MakeOrderListEntity implements Parcelable {

    public String Code;
    public int PageCount;
    public int PageIndex;
    public int PageSize;
    public int RecordCount;
    public List<MakeOrderProductInfoBean> Data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Code);
        dest.writeInt(this.PageCount);
        dest.writeInt(this.PageIndex);
        dest.writeInt(this.PageSize);
        dest.writeInt(this.RecordCount);
        // writeList writes each row through its own Parcelable code. A null Data is written as a
        // length of -1.
        dest.writeList(this.Data);
    }

    public MakeOrderListEntity() {
    }

    protected MakeOrderListEntity(Parcel in) {
        this.Code = in.readString();
        this.PageCount = in.readInt();
        this.PageIndex = in.readInt();
        this.PageSize = in.readInt();
        this.RecordCount = in.readInt();
        // A fresh list is filled using the product bean's class loader so the rows can be rebuilt.
        // A Data that was null when written comes back as this empty list.
        this.Data = new ArrayList<>();
        in.readList(this.Data, MakeOrderProductInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<MakeOrderListEntity> CREATOR = new Parcelable.Creator<MakeOrderListEntity>() {
        @Override
        public MakeOrderListEntity createFromParcel(Parcel source) {
            return new MakeOrderListEntity(source);
        }

        @Override
        public MakeOrderListEntity[] newArray(int size) {
            return new MakeOrderListEntity[size];
        }
    };
}
