/*
 * Paged list of promotions with paging counters, a code, a message and one Data entry per
 * promotion holding its code, name, date range, status and detail strings.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商品中心满赠列表
 */

public class FullGift {
    @SerializedName("Code")
    public String Code;
    @SerializedName("Count")
    public int Count;
    /**
     * Message is typed Object, so it can hold any value, and toString prints it without quotes,
     * unlike Code.
     */
    @SerializedName("Message")
    public Object Message;
    @SerializedName("PageCount")
    public int PageCount;
    @SerializedName("PageIndex")
    public int PageIndex;
    @SerializedName("PageSize")
    public int PageSize;
    @SerializedName("RecordCount")
    public int RecordCount;

    /**
     * The nested class Data has the same name as this field; in type position inside FullGift,
     * Data refers to the nested class.
     */
    @SerializedName("Data")
    public List<Data> Data;

    @Override
    public String toString() {
        return "FullGift{" +
                "Count=" + Count +
                ", PageCount=" + PageCount +
                ", PageIndex=" + PageIndex +
                ", PageSize=" + PageSize +
                ", RecordCount=" + RecordCount +
                ", Code='" + Code + '\'' +
                ", Message=" + Message +
                ", Data=" + Data +
                '}';
    }

    public static class Data {
        @SerializedName("PrmCode")
        public String PrmCode;
        @SerializedName("PrmName")
        public String PrmName;
        @SerializedName("PrmDateRange")
        public String PrmDateRange;
        @SerializedName("Status")
        public int Status;
        @SerializedName("StatusName")
        public String StatusName;
        /**
         * Details holds plain strings, unlike the structured Details tiers in CreateFullGift.
         */
        @SerializedName("Details")
        public List<String> Details;

        /**
         * Details prints through List.toString, which gives the strings in brackets separated by
         * commas.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "PrmCode='" + PrmCode + '\'' +
                    ", PrmName='" + PrmName + '\'' +
                    ", PrmDateRange='" + PrmDateRange + '\'' +
                    ", Status=" + Status +
                    ", StatusName='" + StatusName + '\'' +
                    ", Details=" + Details +
                    '}';
        }
    }
}
