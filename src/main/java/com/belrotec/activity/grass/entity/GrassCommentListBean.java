/*
 * Comment list response with two levels. Each top-level GrassCommentList holds its author, text
 * and time, plus a ReCommList of GrassComment replies. Both levels are mapped from the
 * @SerializedName keys, and the public constructors let code build entries directly.
 */
package com.belrotec.activity.grass.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GrassCommentListBean {

    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public List<GrassCommentList> Data;

    public static class GrassCommentList {

        @SerializedName("ComID")
        public String ComID;
        @SerializedName("Cuscode")
        public String Cuscode;
        @SerializedName("Headpicpath")
        public String Headpicpath;
        @SerializedName("Createtime")
        public String Createtime;
        @SerializedName("Content")
        public String Content;
        @SerializedName("Cusname")
        public String Cusname;
        @SerializedName("ReCommList")
        public List<GrassComment> ReCommList;

        /**
         * Creates an empty entry to be filled afterwards; every field, including ReCommList,
         * starts as null.
         */
        public GrassCommentList() {

        }

        /**
         * Stores the given reply list by reference, so later changes to that list show through
         * this entry, and passing null leaves ReCommList null.
         */
        public GrassCommentList(String comID, String cuscode, String headpicpath, String createtime, String content, String cusname, List<GrassComment> reCommList) {
            ComID = comID;
            Cuscode = cuscode;
            Headpicpath = headpicpath;
            Createtime = createtime;
            Content = content;
            Cusname = cusname;
            ReCommList = reCommList;
        }

        public static class GrassComment {
            /**
             * GrassComment has only this full constructor, so code that creates one directly must
             * supply all eight values, using null for any that are unknown.
             */
            public GrassComment (String comID, String reComID, String cuscode, String reCuscode, String cusname, String headpicpath, String content, String createtime) {
                ComID = comID;
                ReComID = reComID;
                Cuscode = cuscode;
                ReCuscode = reCuscode;
                Cusname = cusname;
                Headpicpath = headpicpath;
                Content = content;
                Createtime = createtime;
            }

            @SerializedName("ComID")
            public String ComID;
            @SerializedName("ReComID")
            public String ReComID;
            @SerializedName("Cuscode")
            public String Cuscode;
            @SerializedName("ReCuscode")
            public String ReCuscode;
            @SerializedName("Cusname")
            public String Cusname;
            @SerializedName("Headpicpath")
            public String Headpicpath;
            @SerializedName("Content")
            public String Content;
            @SerializedName("Createtime")
            public String Createtime;


        }
    }
}
