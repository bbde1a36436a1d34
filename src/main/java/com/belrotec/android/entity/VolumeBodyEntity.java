/*
 * Parcelable holder for body-measurement data: name, height, weight, age and three picture
 * references, all strings, written and read in declaration order.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 说明：提交到服务器端量体数据的实体
 */

public class VolumeBodyEntity implements Parcelable{

    public String Name;
    /**
     * Height, Weight and Age are strings, so any number format is stored as given and nothing here
     * checks range or units.
     */
    public String Height;
    public String Weight;
    public String Age;
    public String PositivePic;
    public String BackPic;
    public String SidePic;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven writeString calls in declaration order; the Parcel constructor reads the same
        // seven in the same order, and null strings round-trip as null.
        dest.writeString(this.Name);
        dest.writeString(this.Height);
        dest.writeString(this.Weight);
        dest.writeString(this.Age);
        dest.writeString(this.PositivePic);
        dest.writeString(this.BackPic);
        dest.writeString(this.SidePic);
    }

    public VolumeBodyEntity() {
    }

    protected VolumeBodyEntity(Parcel in) {
        this.Name = in.readString();
        this.Height = in.readString();
        this.Weight = in.readString();
        this.Age = in.readString();
        this.PositivePic = in.readString();
        this.BackPic = in.readString();
        this.SidePic = in.readString();
    }

    public static final Parcelable.Creator<VolumeBodyEntity> CREATOR = new Parcelable.Creator<VolumeBodyEntity>() {
        public VolumeBodyEntity createFromParcel(Parcel source) {
            return new VolumeBodyEntity(source);
        }

        public VolumeBodyEntity[] newArray(int size) {
            return new VolumeBodyEntity[size];
        }
    };
}
