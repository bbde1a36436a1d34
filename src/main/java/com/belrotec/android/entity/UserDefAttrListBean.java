/*
 * Extends UserDefAttrBean with child sub-items, selection and tab positions, text and placement
 * settings, a cost, custom text and an uploaded image link. Parceling chains to the parent: the
 * parent's four fields go first, then this class's fields in one fixed order that the Parcel
 * constructor mirrors.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//个性化定制
public class UserDefAttrListBean extends UserDefAttrBean implements Parcelable {


    //  UserDefAttrSubListBean	定制子项
    public List<UserDefAttrSubListBean> UserDefAttrSubList;

    /**
     * Starts at -1 unless set, and the written value is restored on read.
     */
    public int selectPosition = -1;
    public int tabPosition;//tab的位置

    public int MaxTextLength;//最大字符数
    public int X;//印/绣 上边距
    public int Y;//印/绣 左边距
    public int H;
    public int W;

    public String Remark;//吊牌备注 绣花
    public double UDACost;//费用
    public String CustomizedWords;//自定义文字（印）
    public String UploadImageUrl;//上传图片（绣）


    public UserDefAttrListBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first: the Parcel constructor calls super(in) before anything else, so the
        // parent's fields have to lead the stream.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.MaxTextLength);
        dest.writeInt(this.X);
        dest.writeInt(this.Y);
        dest.writeInt(this.H);
        dest.writeInt(this.W);
        dest.writeString(this.Remark);
        dest.writeDouble(this.UDACost);
        dest.writeTypedList(this.UserDefAttrSubList);
        dest.writeString(this.CustomizedWords);
        dest.writeString(this.UploadImageUrl);
        dest.writeInt(this.selectPosition);
        dest.writeInt(this.tabPosition);

    }

    protected UserDefAttrListBean(Parcel in) {
        super(in);
        this.MaxTextLength = in.readInt();
        this.X = in.readInt();
        this.Y = in.readInt();
        this.H = in.readInt();
        this.W = in.readInt();
        this.Remark = in.readString();
        this.UDACost = in.readDouble();
        this.UserDefAttrSubList = in.createTypedArrayList(UserDefAttrSubListBean.CREATOR);
        this.CustomizedWords = in.readString();
        this.UploadImageUrl = in.readString();
        this.selectPosition = in.readInt();
        this.tabPosition = in.readInt();
    }

    /**
     * This CREATOR hides the parent's; reading a parcel written here with the parent's CREATOR
     * would stop after the four base fields and leave the rest unread.
     */
    public static final Creator<UserDefAttrListBean> CREATOR = new Creator<UserDefAttrListBean>() {
        @Override
        public UserDefAttrListBean createFromParcel(Parcel source) {
            return new UserDefAttrListBean(source);
        }

        @Override
        public UserDefAttrListBean[] newArray(int size) {
            return new UserDefAttrListBean[size];
        }
    };
}
