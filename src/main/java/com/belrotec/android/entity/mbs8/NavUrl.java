/*
 * Carries a navigation target between Android components as a Parcelable: a page type, a URL, a CN
 * string, a style code and an IsKit int. The fields are public and also exposed through getters
 * and setters, and the five-argument constructor fills all of them at once. writeToParcel and the
 * Parcel constructor move the fields in the fixed order PageType, Url, CN, StyleCode, IsKit.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 封装跳转链接信息
 */

public class NavUrl implements Parcelable {
    public int PageType;
    public String Url;
    public String CN;
    public String StyleCode;
    public int IsKit;

    public NavUrl(int pageType, String url, String CN, String styleCode, int isKit) {
        this.PageType = pageType;
        this.Url = url;
        this.CN = CN;
        this.StyleCode = styleCode;
        this.IsKit = isKit;
    }

    public int getPageType() {
        return PageType;
    }

    public void setPageType(int pageType) {
        PageType = pageType;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getCN() {
        return CN;
    }

    public void setCN(String CN) {
        this.CN = CN;
    }

    public String getStyleCode() {
        return StyleCode;
    }

    public void setStyleCode(String styleCode) {
        StyleCode = styleCode;
    }

    public int getIsKit() {
        return IsKit;
    }

    public void setIsKit(int isKit) {
        IsKit = isKit;
    }

    /**
     * Leaves every field at its default: 0 for the ints and null for the strings.
     */
    public NavUrl() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.PageType);
        dest.writeString(this.Url);
        dest.writeString(this.CN);
        dest.writeString(this.StyleCode);
        dest.writeInt(this.IsKit);
    }

    /**
     * Reads in the same order writeToParcel writes. Swapping two string reads would quietly
     * exchange values such as Url and CN, with no error raised.
     */
    protected NavUrl(Parcel in) {
        this.PageType = in.readInt();
        this.Url = in.readString();
        this.CN = in.readString();
        this.StyleCode = in.readString();
        this.IsKit = in.readInt();
    }

    public static final Creator<NavUrl> CREATOR = new Creator<NavUrl>() {
        @Override
        public NavUrl createFromParcel(Parcel source) {
            return new NavUrl(source);
        }

        @Override
        public NavUrl[] newArray(int size) {
            return new NavUrl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
