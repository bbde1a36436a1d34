/*
 * Parcelable holder for one shape category: an int code, a name, a selectPosition and a list of
 * StyleShpeSubListBean children. The parcel order differs from the field declaration order, so
 * writeToParcel and the Parcel constructor must be changed together.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//廓型选择
public class StyleShapeListBean implements Parcelable {

    /**
     * 定制分类Id
     */
    public int ShAtCode;
    /**
     * 名称
     */
    public String ShAtName;

    /**
     * Starts at -1 unless set; the Parcel constructor overwrites it with the written value, so -1
     * also survives a round trip.
     */
    public int selectPosition = -1;

    /**
     * 定制样式集合
     */
    public List<StyleShpeSubListBean> StyleShpeSubList;

    public StyleShapeListBean() {

    }


    public static final Creator<StyleShapeListBean> CREATOR = new Creator<StyleShapeListBean>() {
        @Override
        public StyleShapeListBean createFromParcel(Parcel source) {
            return new StyleShapeListBean(source);
        }

        @Override
        public StyleShapeListBean[] newArray(int size) {
            return new StyleShapeListBean[size];
        }
    };

    protected StyleShapeListBean(Parcel in) {
        this.ShAtCode = in.readInt();
        this.selectPosition = in.readInt();
        this.ShAtName = in.readString();
        // Uses the child CREATOR; a null list was written with a length of -1 and comes back null.
        this.StyleShpeSubList = in.createTypedArrayList(StyleShpeSubListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShAtCode);
        dest.writeInt(this.selectPosition);
        dest.writeString(this.ShAtName);
        dest.writeTypedList(this.StyleShpeSubList);
    }
}
