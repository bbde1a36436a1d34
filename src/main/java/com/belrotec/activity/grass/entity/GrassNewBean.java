/*
 * Paged list response whose Data entries are GrassNew items that implement MultiItemEntity for a
 * multi-type list adapter. Each item reports its view type from pageType through getItemType.
 * TYPE_ONE and TYPE_TWO name the two values, 0 and 1.
 */
package com.belrotec.activity.grass.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GrassNewBean {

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
    public List<GrassNew> Data;

    public static class GrassNew implements MultiItemEntity {

        @SerializedName("ID")
        public String ID;
        @SerializedName("Type")
        public String Type;
        /**
         * Keys must match the server JSON exactly, including the spelling Ttile; a mismatch leaves
         * the field null.
         */
        @SerializedName("Ttile")
        public String Ttile;
        @SerializedName("Pacurl")
        public String Pacurl;
        @SerializedName("Content")
        public String Content;
        @SerializedName("Cuscode")
        public boolean Cuscode;
        @SerializedName("Createtime")
        public String Createtime;
        @SerializedName("Examinestatus")
        public String Examinestatus;
        @SerializedName("Dalcuscode")
        public String Dalcuscode;
        @SerializedName("Daldate")
        public String Daldate;
        @SerializedName("Wxacuscode")
        public String Wxacuscode;
        @SerializedName("Wxadate")
        public String Wxadate;
        @SerializedName("Isdal")
        public String Isdal;
        @SerializedName("Viewcount")
        public String Viewcount;

        /**
         * pageType defaults to 0, so an item built by either constructor, or parsed without a
         * pageType key, reports TYPE_ONE.
         */
        public static final int TYPE_ONE = 0;
        public static final int TYPE_TWO = 1;

        @SerializedName("pageType")
        public int pageType;

        public GrassNew() {
        }

        /**
         * Sets only content, picture URL and view count for items built in code; every other field
         * stays at its default.
         */
        public GrassNew(String content, String pacurl, String viewcount) {
            Content = content;
            Pacurl = pacurl;
            Viewcount = viewcount;
        }

        @Override
        public int getItemType() {
            return pageType;
        }


    }
}
