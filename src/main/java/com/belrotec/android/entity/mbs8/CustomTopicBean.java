/*
 * Paged list of custom pages with paging counters, a code, a message and one DataBean per page
 * holding its name, code, flags, URL, creation time and MCCode.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 自定义专题页封装信息
 */

public class CustomTopicBean {
    /**
     * Prints the scalar fields before Data; Data prints through List.toString, which calls each
     * DataBean's own toString, so every entry appears inline.
     */
    @Override
    public String toString() {
        return "CustomTopicBean{" +
                "Count=" + Count +
                ", PageCount=" + PageCount +
                ", PageIndex=" + PageIndex +
                ", PageSize=" + PageSize +
                ", RecordCount=" + RecordCount +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

    @SerializedName("Code")
    public String Code;
    @SerializedName("Count")
    public int Count;
    @SerializedName("Message")
    public String Message;
    @SerializedName("PageCount")
    public int PageCount;
    @SerializedName("PageIndex")
    public int PageIndex;
    @SerializedName("PageSize")
    public int PageSize;
    @SerializedName("RecordCount")
    public int RecordCount;

    @SerializedName("Data")
    public List<DataBean> Data;

    public static class DataBean {
        /**
         * Quotes the string fields and leaves the int fields unquoted; a null string prints as
         * null inside the quotes.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "PageName='" + PageName + '\'' +
                    ", PageCode='" + PageCode + '\'' +
                    ", IsStop=" + IsStop +
                    ", IsPublished=" + IsPublished +
                    ", PageType=" + PageType +
                    ", Url='" + Url + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", MCCode='" + MCCode + '\'' +
                    '}';
        }

        @SerializedName("PageName")
        public String PageName;
        @SerializedName("PageCode")
        public String PageCode;
        /**
         * IsStop, IsPublished and PageType are ints, so each reads 0 when never set.
         */
        @SerializedName("IsStop")
        public int IsStop;
        @SerializedName("IsPublished")
        public int IsPublished;
        @SerializedName("PageType")
        public int PageType;
        @SerializedName("Url")
        public String Url;
        @SerializedName("CreateTime")
        public String CreateTime;
        @SerializedName("MCCode")
        public String MCCode;
    }
}
