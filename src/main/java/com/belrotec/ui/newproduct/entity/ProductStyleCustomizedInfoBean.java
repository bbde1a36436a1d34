/*
 * Maps a single-object reply in the same IsError, Body and Data envelope as the comment list,
 * except that Data here is one record of style fields with an int Type and a double
 * CustomizedPrice instead of a list.
 */
package com.belrotec.ui.newproduct.entity;

import com.google.gson.annotations.SerializedName;

public class ProductStyleCustomizedInfoBean {

    @SerializedName("ErrorMsg")
    public String ErrorMsg;
    @SerializedName("ErrorCode")
    public String ErrorCode;
    @SerializedName("IsError")
    public boolean IsError;
    @SerializedName("Body")
    public Body Body;

    public static class Body {

        @SerializedName("Code")
        public String Code;
        @SerializedName("Message")
        public String Message;
        @SerializedName("Data")
        public Data Data;

        /**
         * Stays null when the reply has no Data key, so check Body.Data before reading any field
         * below.
         */
        public static class Data {

            @SerializedName("StyleCode")
            public String StyleCode;
            @SerializedName("CSCode")
            public String CSCode;
            @SerializedName("StyleName")
            public String StyleName;
            @SerializedName("Type")
            public int Type;
            @SerializedName("CustomizedPrice")
            public double CustomizedPrice;
            @SerializedName("Remark")
            public String Remark;
        }
    }

}
