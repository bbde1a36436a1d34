/*
 * Holds the group-buy block of a product detail response: two title strings, the group price, the
 * end time text and the remaining seconds. Gson fills it through the SerializedName keys, and it
 * moves between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order, and toString renders the object back to JSON.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPNewProductDetailsGroupBean implements Parcelable {
    //返还金额，在下方的msg显示
    @SerializedName("GBTitle1")
    public String GBTitle1;
    //msg
    @SerializedName("GBTitle2")
    public String GBTitle2;
    //拼团价
    @SerializedName("GroupPrice")
    public float GroupPrice;
    //拼团结束时间
    @SerializedName("GBEndTime")
    public String GBEndTime;
    //拼团结束时间剩余秒
    @SerializedName("RemainSecond")
    public int RemainSecond;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format, and the Parcel constructor reads in exactly this
        // order, so a new field must be added at the same position in both.
        dest.writeString(this.GBTitle1);
        dest.writeString(this.GBTitle2);
        dest.writeFloat(this.GroupPrice);
        dest.writeString(this.GBEndTime);
        dest.writeInt(this.RemainSecond);
    }

    public GPNewProductDetailsGroupBean() {
    }

    protected GPNewProductDetailsGroupBean(Parcel in) {
        this.GBTitle1 = in.readString();
        this.GBTitle2 = in.readString();
        this.GroupPrice = in.readFloat();
        this.GBEndTime = in.readString();
        this.RemainSecond = in.readInt();
    }

    public static final Parcelable.Creator<GPNewProductDetailsGroupBean> CREATOR = new Parcelable.Creator<GPNewProductDetailsGroupBean>() {
        @Override
        public GPNewProductDetailsGroupBean createFromParcel(Parcel source) {
            return new GPNewProductDetailsGroupBean(source);
        }

        @Override
        public GPNewProductDetailsGroupBean[] newArray(int size) {
            return new GPNewProductDetailsGroupBean[size];
        }
    };

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
