/*
 * Models a Gson response envelope whose Body holds a Code, a Message and a list of post code
 * entries, alongside top-level error fields. toString prints the whole tree by nesting each
 * level's toString.
 */
package com.belrotec.android.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostCode {

    @SerializedName("Body")
    public BodyBean Body;
    @SerializedName("ErrorCode")
    public String ErrorCode;
    @SerializedName("ErrorMsg")
    public String ErrorMsg;
    @SerializedName("IsError")
    public boolean IsError;

    @Override
    public String toString() {
        return "PostCode{" +
                "Body=" + Body +
                ", ErrorCode='" + ErrorCode + '\'' +
                ", ErrorMsg='" + ErrorMsg + '\'' +
                ", IsError=" + IsError +
                '}';
    }

    public static class BodyBean {
        @SerializedName("Code")
        public String Code;
        /**
         * Typed Object, so Gson accepts whatever JSON value type arrives and fills in a string,
         * number, map or list to match.
         */
        @SerializedName("Message")
        public Object Message;
        @SerializedName("Data")
        public List<DataBean> Data;

        @Override
        public String toString() {
            return "BodyBean{" +
                    "Code='" + Code + '\'' +
                    ", Message=" + Message +
                    ", Data=" + Data +
                    '}';
        }

        public static class DataBean {
            @SerializedName("PostCode")
            public String PostCode;
            /**
             * Also typed Object, unlike PostCode, so it is printed through its own toString.
             */
            @SerializedName("AreaCode")
            public Object AreaCode;

            @Override
            public String toString() {
                // Lists AreaCode before PostCode, the reverse of the field order.
                return "DataBean{" +
                        "AreaCode=" + AreaCode +
                        ", PostCode='" + PostCode + '\'' +
                        '}';
            }
        }
    }
}
