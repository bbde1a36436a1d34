/*
 * Holds one gift record parsed by Gson and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the seventeen fields in exactly the same
 * order and with the same types, because a Parcel stores bare values with no field names. CREATOR
 * is the hook Android calls to rebuild an instance from a Parcel, and toString dumps the object as
 * JSON.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GiftBean implements Parcelable {

    @SerializedName("Amt")
    public String Amt;
    @SerializedName("BrandNames")
    public String BrandNames;
    @SerializedName("CanUseBrands")
    public String CanUseBrands;
    @SerializedName("CreateTime")
    public String CreateTime;
    @SerializedName("EndDate")
    public String EndDate;
    @SerializedName("FullAmt")
    public int FullAmt;
    @SerializedName("FullDes")
    public String FullDes;
    @SerializedName("GiftType")
    public int GiftType;
    @SerializedName("GiftCode")
    public String GiftCode;
    @SerializedName("GiftName")
    public String GiftName;
    @SerializedName("Remark")
    public String Remark;
    @SerializedName("ScopeType")
    public int ScopeType;
    @SerializedName("StartDate")
    public String StartDate;
    @SerializedName("Status")
    public String Status;
    @SerializedName("Units")
    public int Units;
    @SerializedName("DisAMT")
    public double DisAMT;
    @SerializedName("DisRate")
    public double DisRate;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Amt);
        dest.writeString(BrandNames);
        dest.writeString(CanUseBrands);
        dest.writeString(CreateTime);
        dest.writeString(EndDate);
        dest.writeInt(FullAmt);
        dest.writeString(FullDes);
        dest.writeInt(GiftType);
        dest.writeString(GiftCode);
        dest.writeString(GiftName);
        dest.writeString(Remark);
        dest.writeInt(ScopeType);
        dest.writeString(StartDate);
        dest.writeString(Status);
        dest.writeInt(Units);
        dest.writeDouble(DisAMT);
        dest.writeDouble(DisRate);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * No-argument constructor for plain construction; Gson can also use it to build the object
     * before filling the fields.
     */
    public GiftBean() {
    }

    /**
     * Reads values back in the order writeToParcel wrote them. For example, FullAmt is the sixth
     * value written and is read by the sixth call, as an int.
     */
    protected GiftBean(Parcel in) {
        this.Amt = in.readString();
        this.BrandNames = in.readString();
        this.CanUseBrands = in.readString();
        this.CreateTime = in.readString();
        this.EndDate = in.readString();
        this.FullAmt = in.readInt();
        this.FullDes = in.readString();
        this.GiftType = in.readInt();
        this.GiftCode = in.readString();
        this.GiftName = in.readString();
        this.Remark = in.readString();
        this.ScopeType = in.readInt();
        this.StartDate = in.readString();
        this.Status = in.readString();
        this.Units = in.readInt();
        this.DisAMT = in.readDouble();
        this.DisRate = in.readDouble();
    }

    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel source) {
            return new GiftBean(source);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };
}
