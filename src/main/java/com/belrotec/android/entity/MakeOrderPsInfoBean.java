/*
 * Parcelable shipment record for an order, holding only strings: consignment and bill codes,
 * times, transfer code and name, service phone and web address. writeToParcel and the Parcel
 * constructor pass the fields in one fixed order. When MakeOrderLogisticsInfoBean's readList
 * reaches each entry, the CREATOR rebuilds it through that constructor.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MakeOrderPsInfoBean implements Parcelable{



    public String ConsignCode;
    public String CreateTime;
    public String OrderCode;
    public String PsBillCode;
    public String ServicePhone;
    public String SignDate;
    public String TransferCode;
    public String TransferName;
    public String WebAddr;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ConsignCode);
        dest.writeString(this.CreateTime);
        dest.writeString(this.OrderCode);
        dest.writeString(this.PsBillCode);
        dest.writeString(this.ServicePhone);
        dest.writeString(this.SignDate);
        dest.writeString(this.TransferCode);
        dest.writeString(this.TransferName);
        dest.writeString(this.WebAddr);
    }

    public MakeOrderPsInfoBean() {
    }

    /**
     * Must read in the same order that writeToParcel writes. Because every field is a string, a
     * swapped pair would not fail; it would silently put values in the wrong fields.
     */
    protected MakeOrderPsInfoBean(Parcel in) {
        this.ConsignCode = in.readString();
        this.CreateTime = in.readString();
        this.OrderCode = in.readString();
        this.PsBillCode = in.readString();
        this.ServicePhone = in.readString();
        this.SignDate = in.readString();
        this.TransferCode = in.readString();
        this.TransferName = in.readString();
        this.WebAddr = in.readString();
    }

    public static final Parcelable.Creator<MakeOrderPsInfoBean> CREATOR = new Parcelable.Creator<MakeOrderPsInfoBean>() {
        @Override
        public MakeOrderPsInfoBean createFromParcel(Parcel source) {
            return new MakeOrderPsInfoBean(source);
        }

        @Override
        public MakeOrderPsInfoBean[] newArray(int size) {
            return new MakeOrderPsInfoBean[size];
        }
    };
}
