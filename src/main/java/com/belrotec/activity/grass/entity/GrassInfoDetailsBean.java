/*
 * Detail response for one item: Code, Message and a GrassInfo record with id, type, title,
 * content, author code and name, and creation time. All GrassInfo fields are strings mapped from
 * the @SerializedName keys.
 */
package com.belrotec.activity.grass.entity;

import com.google.gson.annotations.SerializedName;

public class GrassInfoDetailsBean {

    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public GrassInfo Data;

    public static class GrassInfo {

        @SerializedName("ID")
        public String ID;
        @SerializedName("Type")
        public String Type;
        @SerializedName("Title")
        public String Title;
        @SerializedName("Content")
        public String Content;
        @SerializedName("Cuscode")
        public String Cuscode;
        @SerializedName("Createtime")
        public String Createtime;
        @SerializedName("Cusname")
        public String Cusname;

    }
}
