/*
 * Parcelable holder for one shape sub-item: code, name, picture link, cost and a selection flag,
 * kept in the same order in both parcel directions. StyleShapeListBean parcels lists of it through
 * CREATOR.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StyleShpeSubListBean implements Parcelable {
    public StyleShpeSubListBean() {
    }

    /**
     * 子项ID
     */
    public int ShAtSubCode;
    /**
     * 子项名称
     */
    public String ShAtSubName;

    /**
     * 样品图
     */
    public String ShAtSubPicUrl;
    /**
     * 费用
     */
    public double ShAtSubCost;
    /**
     * 选中状态
     */
    public boolean isSelect;

    public static final Creator<StyleShpeSubListBean> CREATOR = new Creator<StyleShpeSubListBean>() {
        @Override
        public StyleShpeSubListBean createFromParcel(Parcel source) {
            return new StyleShpeSubListBean(source);
        }

        @Override
        public StyleShpeSubListBean[] newArray(int size) {
            return new StyleShpeSubListBean[size];
        }
    };

    protected StyleShpeSubListBean(Parcel in) {
        this.ShAtSubCode = in.readInt();
        this.ShAtSubName = in.readString();
        this.ShAtSubPicUrl = in.readString();
        this.ShAtSubCost = in.readDouble();
        // The flag travels as one byte, and any nonzero byte reads back as true.
        this.isSelect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShAtSubCode);
        dest.writeString(this.ShAtSubName);
        dest.writeString(this.ShAtSubPicUrl);
        dest.writeDouble(this.ShAtSubCost);
        // Writes 1 for true and 0 for false, which matches the nonzero check in the Parcel
        // constructor.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }
}
