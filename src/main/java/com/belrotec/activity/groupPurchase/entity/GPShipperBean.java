/*
 * Carries one record whose fields Gson fills from JSON keys matching the field names, and passes
 * it between Android components through a Parcel. Gson builds instances with the empty
 * constructor. writeToParcel flattens the fields in a fixed sequence, and CREATOR rebuilds the
 * object by handing the Parcel to the protected constructor, which reads them back in that same
 * sequence. The Parcel stores no field names, so the two lists are tied together only by position
 * and type.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GPShipperBean implements Parcelable {
    @SerializedName("ShipperCode")
    public String ShipperCode;
    @SerializedName("ShipperName")
    public String ShipperName;
    @SerializedName("ReturnProvinceName")
    public String ReturnProvinceName;
    @SerializedName("ReturnCityName")
    public String ReturnCityName;
    @SerializedName("ReturnDistrictName")
    public String ReturnDistrictName;
    @SerializedName("ReturnAddress")
    public String ReturnAddress;
    @SerializedName("ReturnPostCode")
    public String ReturnPostCode;
    @SerializedName("ReturnPeople")
    public String ReturnPeople;
    @SerializedName("ReturnPhone")
    public String ReturnPhone;
    @SerializedName("SalesType")
    public int SalesType;


    @SerializedName("FullAmt")
    public double FullAmt;
    @SerializedName("OverseaType")
    public int OverseaType;
    @SerializedName("OverseaDesc")
    public String OverseaDesc;
    @SerializedName("OverseaIcon")
    public String OverseaIcon;

    public GPShipperBean() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these Strings may be null: Parcel.writeString records the null and readString
        // returns null for it, so a field missing from the JSON is still missing after the round
        // trip.
        dest.writeString(this.ShipperCode);
        dest.writeString(this.ShipperName);
        dest.writeString(this.ReturnProvinceName);
        dest.writeString(this.ReturnCityName);
        dest.writeString(this.ReturnDistrictName);
        dest.writeString(this.ReturnAddress);
        dest.writeString(this.ReturnPostCode);
        dest.writeString(this.ReturnPeople);
        dest.writeString(this.ReturnPhone);
        dest.writeInt(this.SalesType);
        dest.writeDouble(this.FullAmt);
        dest.writeInt(this.OverseaType);
        dest.writeString(this.OverseaDesc);
        dest.writeString(this.OverseaIcon);
    }

    protected GPShipperBean(Parcel in) {
        this.ShipperCode = in.readString();
        this.ShipperName = in.readString();
        this.ReturnProvinceName = in.readString();
        this.ReturnCityName = in.readString();
        this.ReturnDistrictName = in.readString();
        this.ReturnAddress = in.readString();
        this.ReturnPostCode = in.readString();
        this.ReturnPeople = in.readString();
        this.ReturnPhone = in.readString();
        // The int, double, int run must be read with the same calls in the same order it was
        // written. If the first two reads were swapped, readDouble would take the four bytes of
        // SalesType plus four bytes of FullAmt, and every later value would shift.
        this.SalesType = in.readInt();
        this.FullAmt = in.readDouble();
        this.OverseaType = in.readInt();
        this.OverseaDesc = in.readString();
        this.OverseaIcon = in.readString();
    }

    public static final Creator<GPShipperBean> CREATOR = new Creator<GPShipperBean>() {
        @Override
        public GPShipperBean createFromParcel(Parcel source) {
            return new GPShipperBean(source);
        }

        @Override
        public GPShipperBean[] newArray(int size) {
            return new GPShipperBean[size];
        }
    };

    @Override
    public String toString() {
        // A new Gson is built on each call. Output uses the SerializedName keys and leaves out
        // null fields, and the static CREATOR is skipped.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }
}
