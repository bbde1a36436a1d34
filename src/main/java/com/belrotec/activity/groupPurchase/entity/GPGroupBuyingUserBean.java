/*
 * Describes one member of a group buy: customer code and name, head picture, join and end times,
 * and two int fields for header and status. Values map from JSON by key, parcel in a fixed field
 * order, and toString gives the JSON form.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPGroupBuyingUserBean implements Parcelable {
    /**
     * GbcCode : 75633
     * IsHeader : 1
     * JoinTime : 2016-11-07 17:16
     * Status : 1
     */

    @SerializedName("GbcCode")
    public String GbcCode;
    @SerializedName("CusCode")
    public String CusCode;
    /**
     * An int rather than a boolean, so any value the JSON carries is kept as is; the parcel writes
     * it with writeInt.
     */
    @SerializedName("IsHeader")
    public int IsHeader;
    @SerializedName("CusName")
    public String CusName;
    @SerializedName("CusHeadPic")
    public String CusHeadPic;
    @SerializedName("JoinTime")
    public String JoinTime;
    @SerializedName("EndTime")
    public String EndTime;
    @SerializedName("Status")
    public int Status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.GbcCode);
        dest.writeString(this.CusCode);
        dest.writeInt(this.IsHeader);
        dest.writeString(this.CusName);
        dest.writeString(this.CusHeadPic);
        dest.writeString(this.JoinTime);
        dest.writeString(this.EndTime);
        dest.writeInt(this.Status);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public GPGroupBuyingUserBean() {
    }

    protected GPGroupBuyingUserBean(Parcel in) {
        this.GbcCode = in.readString();
        this.CusCode = in.readString();
        this.IsHeader = in.readInt();
        this.CusName = in.readString();
        this.CusHeadPic = in.readString();
        this.JoinTime = in.readString();
        this.EndTime = in.readString();
        this.Status = in.readInt();
    }

    /**
     * Used by GPJoinGroupDetailBean through createTypedArrayList to rebuild its member list from a
     * parcel.
     */
    public static final Creator<GPGroupBuyingUserBean> CREATOR = new Creator<GPGroupBuyingUserBean>() {
        @Override
        public GPGroupBuyingUserBean createFromParcel(Parcel source) {
            return new GPGroupBuyingUserBean(source);
        }

        @Override
        public GPGroupBuyingUserBean[] newArray(int size) {
            return new GPGroupBuyingUserBean[size];
        }
    };
}
