/*
 * Address record that can be passed between Android components as a Parcelable. writeToParcel
 * flattens all twenty fields into the Parcel, and the protected constructor reads them back.
 * CREATOR is the entry point the framework calls to rebuild an instance. The writes and the reads
 * form one contract, so they must stay in the same order, field for field.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultAddressBean implements Parcelable {
    public String Province;
    public String City;
    public String District;
    public String Phone;
    public String Email;
    public int IsDefault;
    public String IDCard;
    public int IsRealNameAuth;
    public String CusCode;
    public String PostCode;
    public String Mobile;
    public String CountryCode;
    public String ID;
    public String CityCode;
    public String Address;
    public String DistrictCode;
    public int CtType;
    public String ProvinceCode;
    public String AccepterName;
    public String Country;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order: Province is declared first but
        // written ninth. A Parcel keeps no field names, so only this sequence ties each value to
        // its field.
        dest.writeString(this.Phone);
        dest.writeString(this.Email);
        // The three int fields use writeInt. Changing one to writeString here without changing the
        // read side shifts every later value.
        dest.writeInt(this.IsDefault);
        dest.writeString(this.IDCard);
        dest.writeInt(this.IsRealNameAuth);
        dest.writeString(this.CusCode);
        dest.writeString(this.PostCode);
        dest.writeString(this.Mobile);
        dest.writeString(this.Province);
        dest.writeString(this.CountryCode);
        dest.writeString(this.ID);
        dest.writeString(this.CityCode);
        dest.writeString(this.District);
        dest.writeString(this.Address);
        dest.writeString(this.DistrictCode);
        dest.writeInt(this.CtType);
        dest.writeString(this.ProvinceCode);
        dest.writeString(this.AccepterName);
        dest.writeString(this.City);
        dest.writeString(this.Country);
    }

    public DefaultAddressBean() {
    }

    /**
     * Mirrors writeToParcel step by step, so a new field must be added at the same position in
     * both methods.
     */
    protected DefaultAddressBean(Parcel in) {
        this.Phone = in.readString();
        this.Email = in.readString();
        this.IsDefault = in.readInt();
        this.IDCard = in.readString();
        this.IsRealNameAuth = in.readInt();
        this.CusCode = in.readString();
        this.PostCode = in.readString();
        this.Mobile = in.readString();
        this.Province = in.readString();
        this.CountryCode = in.readString();
        this.ID = in.readString();
        this.CityCode = in.readString();
        this.District = in.readString();
        this.Address = in.readString();
        this.DistrictCode = in.readString();
        this.CtType = in.readInt();
        this.ProvinceCode = in.readString();
        this.AccepterName = in.readString();
        this.City = in.readString();
        this.Country = in.readString();
    }

    public static final Parcelable.Creator<DefaultAddressBean> CREATOR = new Parcelable.Creator<DefaultAddressBean>() {
        @Override
        public DefaultAddressBean createFromParcel(Parcel source) {
            return new DefaultAddressBean(source);
        }

        @Override
        public DefaultAddressBean[] newArray(int size) {
            return new DefaultAddressBean[size];
        }
    };
}
