/*
 * Parcelable holder for one size spec with its StyleSpecSubBean children and a selection flag.
 * Unlike StyleShapeListBean, which uses writeTypedList, it parcels the children with writeList and
 * readList, which record each element's class and so need a class loader on read.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

//尺寸项
public class StyleSpecListBean implements Parcelable {

    public String StyleCode;

    public String SpecCode;

    public String SpecName;

    public int SpAtCode;

    public List<StyleSpecSubBean> StyleSpecSub;

    public boolean IsSelect;

    /**
     * Sets only the name and the flag; StyleSpecSub stays null until assigned.
     */
    public StyleSpecListBean(String SpecName, boolean IsSelect) {
        this.SpecName = SpecName;
        this.IsSelect = IsSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StyleCode);
        dest.writeString(this.SpecCode);
        dest.writeString(this.SpecName);
        dest.writeInt(this.SpAtCode);
        // A null list is written with a length of -1, and readList then adds nothing, so it comes
        // back as an empty ArrayList rather than null.
        dest.writeList(this.StyleSpecSub);
        dest.writeByte(this.IsSelect ? (byte) 1 : (byte) 0);
    }

    public StyleSpecListBean() {
    }

    protected StyleSpecListBean(Parcel in) {
        this.StyleCode = in.readString();
        this.SpecCode = in.readString();
        this.SpecName = in.readString();
        this.SpAtCode = in.readInt();
        // readList fills an existing list instead of creating one, so the list has to exist before
        // the call.
        this.StyleSpecSub = new ArrayList<StyleSpecSubBean>();
        in.readList(this.StyleSpecSub, StyleSpecSubBean.class.getClassLoader());
        this.IsSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<StyleSpecListBean> CREATOR = new Parcelable.Creator<StyleSpecListBean>() {
        @Override
        public StyleSpecListBean createFromParcel(Parcel source) {
            return new StyleSpecListBean(source);
        }

        @Override
        public StyleSpecListBean[] newArray(int size) {
            return new StyleSpecListBean[size];
        }
    };
}
