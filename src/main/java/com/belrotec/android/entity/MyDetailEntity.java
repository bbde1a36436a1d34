/*
 * Parcelable carrier for one picture entry: an id, two picture strings and an integer rectangle W,
 * X, Y, H. Parcel data is positional, so writeToParcel and the Parcel constructor must keep the
 * same order: three strings, then W, X, Y, H. Adding or reordering a field means changing both
 * together, or values shift into the wrong fields. Android rebuilds instances and arrays through
 * CREATOR.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyDetailEntity implements Parcelable{
    public String picId;//图片id
    public String StyleSamplePic;
    public String UDASubPicUrl;
    public int W;//宽
    public int X;//x轴偏移量
    public int Y;
    public int H;//高

    public MyDetailEntity() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.picId);
        dest.writeString(this.StyleSamplePic);
        dest.writeString(this.UDASubPicUrl);
        dest.writeInt(this.W);
        dest.writeInt(this.X);
        dest.writeInt(this.Y);
        dest.writeInt(this.H);
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected MyDetailEntity(Parcel in) {
        this.picId = in.readString();
        this.StyleSamplePic = in.readString();
        this.UDASubPicUrl = in.readString();
        this.W = in.readInt();
        this.X = in.readInt();
        this.Y = in.readInt();
        this.H = in.readInt();
    }

    public static final Creator<MyDetailEntity> CREATOR = new Creator<MyDetailEntity>() {
        @Override
        public MyDetailEntity createFromParcel(Parcel source) {
            return new MyDetailEntity(source);
        }

        @Override
        public MyDetailEntity[] newArray(int size) {
            // Returns an array of nulls that the caller fills.
            return new MyDetailEntity[size];
        }
    };
}
