/*
 * Paged list response holding Code and Message, the paging counters and a Data list of entries,
 * each mapped from the @SerializedName keys. When parsed with Gson, absent keys keep Java
 * defaults, so a missing Data list stays null and missing counters stay 0.
 */
package com.belrotec.activity.grass.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectOrGrassListBean {

    @SerializedName("Code")
    public String Code;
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
    public List<CollectOrGrassBean> Data;

    public static class CollectOrGrassBean {

        @SerializedName("Cuscode")
        public String Cuscode;
        @SerializedName("Cusname")
        public String Cusname;
        @SerializedName("Createtime")
        public String Createtime;
        @SerializedName("Headpicpath")
        public String Headpicpath;
        /**
         * Counts arrive as strings, so Viewcount and Likecount must be parsed before any
         * arithmetic, e.g. "12" to 12.
         */
        @SerializedName("Viewcount")
        public String Viewcount;
        @SerializedName("Likecount")
        public String Likecount;
        @SerializedName("Picurl")
        public String Picurl;
        @SerializedName("Gaid")
        public String Gaid;
        @SerializedName("Examinestatus")
        public String Examinestatus;
        @SerializedName("Examinenote")
        public String Examinenote;
        @SerializedName("Content")
        public String Content;
        @SerializedName("Isliked")
        public String Isliked;

    }
}
