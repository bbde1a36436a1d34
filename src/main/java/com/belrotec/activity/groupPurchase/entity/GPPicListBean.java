/*
 * Describes one product picture entry: identifiers, type, sequence number, file name and full
 * path, text fields, ware and color codes and a version. Gson reads it from JSON, and it is
 * carried through a Parcel. It is also the element type of PicList in the product detail data,
 * which rebuilds lists of it through CREATOR.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPPicListBean implements Parcelable {
    @SerializedName("ID")
    public int ID;
    @SerializedName("PicType")
    public String PicType;
    @SerializedName("SeqId")
    public int SeqId;
    @SerializedName("StyleCode")
    public String StyleCode;
    @SerializedName("FileName")
    public String FileName;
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
        // Ints and Strings alternate in this order, and the Parcel constructor must follow it
        // exactly. A Parcel stores raw values without names, so a shifted read would assign values
        // to the wrong fields.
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

    public GPPicListBean() {
    }

    protected GPPicListBean(Parcel in) {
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
     * createTypedArrayList in GPProductDetailBean.DataBean calls createFromParcel once for each
     * element of the picture list.
     */
    public static final Creator<GPPicListBean> CREATOR = new Creator<GPPicListBean>() {
        @Override
        public GPPicListBean createFromParcel(Parcel source) {
            return new GPPicListBean(source);
        }

        @Override
        public GPPicListBean[] newArray(int size) {
            return new GPPicListBean[size];
        }
    };

    @Override
    public String toString() {
        return  new Gson().toJson(this);
    }
}
