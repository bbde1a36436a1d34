/*
 * Parcelable route entry with four strings: consignment code, bill code, time and description. The
 * fields go into the Parcel and come back in the same order, and null strings stay null.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName: MakeOrderRoutesBean
 * @Description: 网站物流信息
 */

public class MakeOrderRoutesBean  implements Parcelable {

    public String ConsignCode;
    public String PsBillCode;
    public String PsTime;
    public String RouteDesc;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ConsignCode);
        dest.writeString(this.PsBillCode);
        dest.writeString(this.PsTime);
        dest.writeString(this.RouteDesc);
    }

    public MakeOrderRoutesBean() {
    }

    /**
     * Reads in the order writeToParcel wrote. MakeOrderLogisticsInfoBean also passes this class's
     * loader when it reads its route list.
     */
    protected MakeOrderRoutesBean(Parcel in) {
        this.ConsignCode = in.readString();
        this.PsBillCode = in.readString();
        this.PsTime = in.readString();
        this.RouteDesc = in.readString();
    }

    public static final Parcelable.Creator<MakeOrderRoutesBean> CREATOR = new Parcelable.Creator<MakeOrderRoutesBean>() {
        @Override
        public MakeOrderRoutesBean createFromParcel(Parcel source) {
            return new MakeOrderRoutesBean(source);
        }

        @Override
        public MakeOrderRoutesBean[] newArray(int size) {
            return new MakeOrderRoutesBean[size];
        }
    };
}
