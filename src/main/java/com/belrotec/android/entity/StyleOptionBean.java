/*
 * Parcelable holder for a selected option: a string code and an int option code, written and read
 * in that order.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

//廓型选择
public class StyleOptionBean implements Parcelable {

    /**
     * 廓型编号
     */
    public String UDAPCode;
    /**
     * 廓型选项
     */
    public int OptionCode;

    public static final Creator<StyleOptionBean> CREATOR = new Creator<StyleOptionBean>() {
        @Override
        public StyleOptionBean createFromParcel(Parcel source) {
            return new StyleOptionBean(source);
        }

        @Override
        public StyleOptionBean[] newArray(int size) {
            return new StyleOptionBean[size];
        }
    };

    /**
     * This is the only constructor, so no default one exists, and code outside the package and
     * subclasses can get instances only through CREATOR.
     */
    protected StyleOptionBean(Parcel in) {
        this.UDAPCode = in.readString();
        this.OptionCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UDAPCode);
        dest.writeInt(this.OptionCode);
    }
}
