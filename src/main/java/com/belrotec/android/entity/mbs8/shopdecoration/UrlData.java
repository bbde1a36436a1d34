/*
 * Describes a navigation target by page type, CN, URL, style code and kit flag. fastjson maps each
 * field to the JSON key named in its @JSONField, and the class can also move through an Android
 * Parcel. The value constructors each fill a different subset of fields, and the rest keep their
 * defaults: null strings and 0 for IsKit. PageType is set by every value constructor, so its -1
 * default survives only through the no-argument constructor or a later setter call.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class UrlData implements Parcelable {

    @JSONField(name = "PageType")
    public int PageType = -1;

    @JSONField(name = "CN")
    public String CN;

    @JSONField(name = "Url")
    public String Url;

    @JSONField(name = "StyleCode")
    public String StyleCode;

    @JSONField(name = "IsKit")
    public int IsKit;

    public UrlData() {
    }

    /**
     * Builds a URL target; StyleCode stays null and IsKit stays 0.
     */
    public UrlData(int pageType, String url, String cn) {
        PageType = pageType;
        Url = url;
        CN = cn;
    }

    /**
     * Builds a style target; CN and Url stay null.
     */
    public UrlData(int pageType, String styleCode, int isKit) {
        PageType = pageType;
        StyleCode = styleCode;
        IsKit = isKit;
    }

    /**
     * Sets every field at once; note that the argument order here is cn then url, the reverse of
     * the three-argument URL constructor.
     */
    public UrlData(int pageType, String cn, String url, String styleCode, int isKit) {
        PageType = pageType;
        CN = cn;
        Url = url;
        StyleCode = styleCode;
        IsKit = isKit;
    }

    /**
     * Reads PageType, CN, Url, StyleCode, IsKit in the order writeToParcel writes them, so any
     * change to one must be made in the other.
     */
    protected UrlData(Parcel in) {
        PageType = in.readInt();
        CN = in.readString();
        Url = in.readString();
        StyleCode = in.readString();
        IsKit = in.readInt();
    }

    public static final Creator<UrlData> CREATOR = new Creator<UrlData>() {
        @Override
        public UrlData createFromParcel(Parcel in) {
            return new UrlData(in);
        }

        @Override
        public UrlData[] newArray(int size) {
            return new UrlData[size];
        }
    };

    public int getPageType() {
        return PageType;
    }

    public void setPageType(int pageType) {
        PageType = pageType;
    }

    public String getCN() {
        return CN;
    }

    public void setCN(String CN) {
        this.CN = CN;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // PageType is written as an int, so the unset value -1 survives the round trip unchanged.
        dest.writeInt(PageType);
        dest.writeString(CN);
        dest.writeString(Url);
        dest.writeString(StyleCode);
        dest.writeInt(IsKit);
    }
}
