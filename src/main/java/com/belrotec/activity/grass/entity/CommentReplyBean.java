/*
 * Response for a single comment record: Code and Message, plus one CommentReply in Data whose
 * fields are mapped from the matching JSON keys. Every field of CommentReply is typed String,
 * including the Isdal and Isinvalid flags and the dates. Values therefore stay exactly as the
 * server text, and any checks on them must be string comparisons.
 */
package com.belrotec.activity.grass.entity;

import com.google.gson.annotations.SerializedName;

public class CommentReplyBean {

    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public CommentReply Data;

    public static class CommentReply {

        @SerializedName("ID")
        public String ID;
        @SerializedName("REID")
        public String REID;
        @SerializedName("FID")
        public String FID;
        @SerializedName("Type")
        public String Type;
        @SerializedName("Content")
        public String Content;
        @SerializedName("Cuscode")
        public String Cuscode;
        @SerializedName("Reauccode")
        public String Reauccode;
        @SerializedName("Createtime")
        public String Createtime;
        @SerializedName("Isdal")
        public String Isdal;
        @SerializedName("Daldate")
        public String Daldate;
        @SerializedName("Dalcuscode")
        public String Dalcuscode;
        @SerializedName("Isinvalid")
        public String Isinvalid;
        @SerializedName("Invdate")
        public String Invdate;
        @SerializedName("Invcuscode")
        public String Invcuscode;

    }
}
