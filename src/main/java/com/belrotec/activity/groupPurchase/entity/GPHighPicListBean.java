/*
 * Describes one product picture record: ids, type, sequence number, style, ware and color codes,
 * file name, full path, description, title and version. Fields map from JSON by key, parcel in one
 * fixed order and render back to JSON in toString.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPHighPicListBean implements Parcelable {

    /**
     * ID : 42
     * PicType : 1
     * SeqId : 3
     * StyleCode : TM1425
     * FileName : 31_222902.jpg
     * Description : TM1425款商品描述图片3
     * Version : 1
     * WareCode :
     * Title :
     * ColorCode :
     */

    @SerializedName("ID")
    public int ID;
    /**
     * Declared as a String, so Gson's string adapter accepts the value whether the server sends it
     * as a number or as text.
     */
    @SerializedName("PicType")
    public String PicType;
    @SerializedName("SeqId")
    public int SeqId;
    @SerializedName("StyleCode")
    public String StyleCode;
    @SerializedName("FileName")
    public String FileName;
    /**
     * FullPath is kept apart from FileName; the bean stores both as received and builds neither
     * from the other.
     */
    @SerializedName("FullPath")
    public String FullPath;
    @SerializedName("Description")
    public String Description;
    @SerializedName("WareCode")
    public String WareCode;
    @SerializedName("Title")
    public String Title;
    @SerializedName("ColorCode")
    public String ColorCode;
    @SerializedName("Version")
    public int Version;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.PicType);
        dest.writeInt(this.SeqId);
        dest.writeString(this.StyleCode);
        dest.writeString(this.FileName);
        dest.writeString(this.FullPath);
        dest.writeString(this.Description);
        dest.writeString(this.WareCode);
        dest.writeString(this.Title);
        dest.writeString(this.ColorCode);
        dest.writeInt(this.Version);
    }

    public GPHighPicListBean() {
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    protected GPHighPicListBean(Parcel in) {
        this.ID = in.readInt();
        this.PicType = in.readString();
        this.SeqId = in.readInt();
        this.StyleCode = in.readString();
        this.FileName = in.readString();
        this.FullPath = in.readString();
        this.Description = in.readString();
        this.WareCode = in.readString();
        this.Title = in.readString();
        this.ColorCode = in.readString();
        this.Version = in.readInt();
    }

    /**
     * Rebuilds a bean from a parcel written by writeToParcel; newArray backs typed array reads.
     */
    public static final Parcelable.Creator<GPHighPicListBean> CREATOR = new Parcelable.Creator<GPHighPicListBean>() {
        @Override
        public GPHighPicListBean createFromParcel(Parcel source) {
            return new GPHighPicListBean(source);
        }

        @Override
        public GPHighPicListBean[] newArray(int size) {
            return new GPHighPicListBean[size];
        }
    };
}
