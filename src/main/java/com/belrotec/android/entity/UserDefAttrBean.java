/*
 * Parcelable base for a customization attribute: code, name, type and sample picture, in that
 * parcel order. UserDefAttrListBean extends it and relies on these four fields being written first
 * and read first.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

//个性化定制
public class UserDefAttrBean implements Parcelable {
    public int UDACode;//Code	int	定制分类Id
    public String UDAName;//UDACode	String	名称
    public int UserDefAttrType;//UserDefAttrType	int	分类类型
    public String StyleSamplePic;//UserDefAttrType	String	样品图

    public UserDefAttrBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.UDACode);
        dest.writeString(this.UDAName);
        dest.writeInt(this.UserDefAttrType);
        dest.writeString(this.StyleSamplePic);
    }

    /**
     * Protected so the subclass Parcel constructor can call super(in) and consume exactly these
     * four fields before it reads its own.
     */
    protected UserDefAttrBean(Parcel in) {
        this.UDACode = in.readInt();
        this.UDAName = in.readString();
        this.UserDefAttrType = in.readInt();
        this.StyleSamplePic = in.readString();
    }

    public static final Parcelable.Creator<UserDefAttrBean> CREATOR = new Parcelable.Creator<UserDefAttrBean>() {
        public UserDefAttrBean createFromParcel(Parcel source) {
            return new UserDefAttrBean(source);
        }

        public UserDefAttrBean[] newArray(int size) {
            return new UserDefAttrBean[size];
        }
    };
}
