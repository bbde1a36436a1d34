/*
 * Parcelable record of a self-help tutorial: numeric code, name, remark, video and picture
 * material paths, unit, shop code and a display value. writeToParcel writes the int code, then
 * seven strings. The Parcel constructor, reached through CREATOR, reads them in exactly that
 * order, so a new field must be inserted at the same position in both.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自助教程Bean
 * <p/>
 * ClassName: SelfHelpCourseListBean
 */
public class SelfHelpCourseListBean implements Parcelable {

    /**
     * 自助教程编号、
     */
    public int CSSHCCode;

    /**
     * 自助教程名称、
     */
    public String CSSHCName;

    /**
     * 备注
     */
    public String Remark;

    /**
     * 视频教材路径
     */
    public String VideoCourse;

    /**
     * 图文教材路径
     */
    public String PictureCourse;

    /**
     * 计量单位
     */
    public String Unit;


    /**
     * 商家编号
     */
    public String ShopCode;

    /**
     * 显示依据
     */
    public String Value;


    /**
     * Leaves every field at its default, 0 for the code and null for the strings, for callers to
     * fill.
     */
    public SelfHelpCourseListBean() {
    }

    protected SelfHelpCourseListBean(Parcel in) {
        // The code is read with readInt to match writeInt; as a primitive, it can never come back
        // null.
        CSSHCCode = in.readInt();
        CSSHCName = in.readString();
        Remark = in.readString();
        VideoCourse = in.readString();
        PictureCourse = in.readString();
        Unit = in.readString();
        ShopCode = in.readString();
        Value = in.readString();
    }

    public static final Creator<SelfHelpCourseListBean> CREATOR = new Creator<SelfHelpCourseListBean>() {
        @Override
        public SelfHelpCourseListBean createFromParcel(Parcel in) {
            return new SelfHelpCourseListBean(in);
        }

        @Override
        public SelfHelpCourseListBean[] newArray(int size) {
            return new SelfHelpCourseListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(CSSHCCode);
        parcel.writeString(CSSHCName);
        parcel.writeString(Remark);
        parcel.writeString(VideoCourse);
        parcel.writeString(PictureCourse);
        parcel.writeString(Unit);
        parcel.writeString(ShopCode);
        parcel.writeString(Value);
    }
}
