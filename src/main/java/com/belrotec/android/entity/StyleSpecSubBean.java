/*
 * Parcelable holder for one size sub-item: three int codes followed by name, value and unit
 * strings. StyleSpecListBean parcels these through writeList, which in turn calls writeToParcel
 * here.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

//尺寸子项
public class StyleSpecSubBean implements Parcelable {

    public int SpAtSubCode;
    public int SpAtCode;
    public int AddOrSubtract;
    public String Name;
    public String Value;
    public String Unit;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints go first and the three strings after; the Parcel constructor reads in
        // exactly this order, so a new field has to go in the same place in both.
        dest.writeInt(this.SpAtSubCode);
        dest.writeInt(this.SpAtCode);
        dest.writeInt(this.AddOrSubtract);
        dest.writeString(this.Name);
        dest.writeString(this.Value);
        dest.writeString(this.Unit);
    }

    public StyleSpecSubBean() {
    }

    protected StyleSpecSubBean(Parcel in) {
        this.SpAtSubCode = in.readInt();
        this.SpAtCode = in.readInt();
        this.AddOrSubtract = in.readInt();
        this.Name = in.readString();
        this.Value = in.readString();
        this.Unit = in.readString();
    }

    public static final Parcelable.Creator<StyleSpecSubBean> CREATOR = new Parcelable.Creator<StyleSpecSubBean>() {
        @Override
        public StyleSpecSubBean createFromParcel(Parcel source) {
            return new StyleSpecSubBean(source);
        }

        @Override
        public StyleSpecSubBean[] newArray(int size) {
            return new StyleSpecSubBean[size];
        }
    };
}
