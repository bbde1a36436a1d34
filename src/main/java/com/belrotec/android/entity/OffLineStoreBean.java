/*
 * Carries one offline store's details between Android components as a Parcelable. writeToParcel
 * flattens the fields into a Parcel, and the protected Parcel constructor, reached through
 * CREATOR, reads them back. Both sides must list the same fields in the same order and with the
 * same types. A Parcel has no keys, so one shifted read misaligns every later field.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OffLineStoreBean implements Parcelable {
    public String ShopCode;
    public String ShopName;
    public String CityCode;
    public String Principal;
    public String Telephone;
    public String Telephone2;
    public String Fax;
    public String Address;
    public int IsFranchisee;
    public int IsStop;
    public String ProvinceCode;
    public String Email;
    public String CreateDate;
    public String Creater;
    public String CreateId;
    public int SortId;
    public String DistrictCode;
    public String OrgCode;
    public String BaiduMapUrl;
    public String Longitude;
    public String Latitude;
    public double CustomizedSizeCost;

    /**
     * Parcelled as a byte, 1 for true and 0 for false, because Parcel values here are written per
     * primitive type.
     */
    public boolean IsSelect;

    /**
     * Required by the Parcelable contract; the framework calls it to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<OffLineStoreBean> CREATOR = new Creator<OffLineStoreBean>() {
        @Override
        public OffLineStoreBean createFromParcel(Parcel in) {
            return new OffLineStoreBean(in);
        }

        @Override
        public OffLineStoreBean[] newArray(int size) {
            return new OffLineStoreBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means that no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: 8 strings, 2 ints, 5 strings, an int, 5 strings, a
        // double and a byte, 23 values in all. A new field needs a matching write here and a
        // matching read in the Parcel constructor at the same position.
        dest.writeString(this.ShopCode);
        dest.writeString(this.ShopName);
        dest.writeString(this.CityCode);
        dest.writeString(this.Principal);
        dest.writeString(this.Telephone);
        dest.writeString(this.Telephone2);
        dest.writeString(this.Fax);
        dest.writeString(this.Address);
        dest.writeInt(this.IsFranchisee);
        dest.writeInt(this.IsStop);
        dest.writeString(this.ProvinceCode);
        dest.writeString(this.Email);
        dest.writeString(this.CreateDate);
        dest.writeString(this.Creater);
        dest.writeString(this.CreateId);
        dest.writeInt(this.SortId);
        dest.writeString(this.DistrictCode);
        dest.writeString(this.OrgCode);
        dest.writeString(this.BaiduMapUrl);
        dest.writeString(this.Longitude);
        dest.writeString(this.Latitude);
        dest.writeDouble(this.CustomizedSizeCost);
        dest.writeByte(this.IsSelect ? (byte) 1 : (byte) 0);
    }

    public OffLineStoreBean() {
    }

    protected OffLineStoreBean(Parcel in) {
        this.ShopCode = in.readString();
        this.ShopName = in.readString();
        this.CityCode = in.readString();
        this.Principal = in.readString();
        this.Telephone = in.readString();
        this.Telephone2 = in.readString();
        this.Fax = in.readString();
        this.Address = in.readString();
        this.IsFranchisee = in.readInt();
        this.IsStop = in.readInt();
        this.ProvinceCode = in.readString();
        this.Email = in.readString();
        this.CreateDate = in.readString();
        this.Creater = in.readString();
        this.CreateId = in.readString();
        this.SortId = in.readInt();
        this.DistrictCode = in.readString();
        this.OrgCode = in.readString();
        this.BaiduMapUrl = in.readString();
        this.Longitude = in.readString();
        this.Latitude = in.readString();
        this.CustomizedSizeCost = in.readDouble();
        // Any nonzero byte reads as true, so the 1 written for true round-trips correctly.
        this.IsSelect = in.readByte() != 0;
    }
}
