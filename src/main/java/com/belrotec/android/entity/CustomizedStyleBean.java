/*
 * Style payload that crosses Android component boundaries as a Parcelable. writeToParcel and the
 * Parcel constructor move the standard style list and the remark, and CREATOR rebuilds the object.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CustomizedStyleBean implements Parcelable {

    public String StyleRemark;
    /**
     * This list is not written to the Parcel, so it is null after a round trip.
     */
    public List<UserDefAttrListBean> UserDefAttrList;
    public List<StyleColorListBean> StandardStyleList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written first and the remark second; the Parcel constructor must read them
        // in the same order.
        dest.writeTypedList(this.StandardStyleList);
        dest.writeString(this.StyleRemark);
    }

    public CustomizedStyleBean() {
    }

    protected CustomizedStyleBean(Parcel in) {
        this.StandardStyleList = in.createTypedArrayList(StyleColorListBean.CREATOR);
        this.StyleRemark = in.readString();
    }

    public static final Creator<CustomizedStyleBean> CREATOR = new Creator<CustomizedStyleBean>() {
        @Override
        public CustomizedStyleBean createFromParcel(Parcel source) {
            return new CustomizedStyleBean(source);
        }

        @Override
        public CustomizedStyleBean[] newArray(int size) {
            return new CustomizedStyleBean[size];
        }
    };
}
