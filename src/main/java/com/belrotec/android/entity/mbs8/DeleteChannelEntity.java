/*
 * Parcelable response with three strings, Data, Code and Message, so it can be passed between
 * Android components; toString prints all three in quotes.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专题页删除波段实体类
 */

public class DeleteChannelEntity implements Parcelable {

    public String Data;
    public String Code;
    public String Message;

    /**
     * Reads Data, Code and Message in the order writeToParcel writes them; if either side changes
     * order, each string lands in the wrong field.
     */
    protected DeleteChannelEntity(Parcel in) {
        Data = in.readString();
        Code = in.readString();
        Message = in.readString();
    }

    /**
     * Static CREATOR that Android uses to rebuild instances from a Parcel; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<DeleteChannelEntity> CREATOR = new Creator<DeleteChannelEntity>() {
        @Override
        public DeleteChannelEntity createFromParcel(Parcel in) {
            return new DeleteChannelEntity(in);
        }

        @Override
        public DeleteChannelEntity[] newArray(int size) {
            return new DeleteChannelEntity[size];
        }
    };

    @Override
    public String toString() {
        return "DeleteChannelEntity{" +
                "Data='" + Data + '\'' +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Data);
        dest.writeString(Code);
        dest.writeString(Message);
    }
}
