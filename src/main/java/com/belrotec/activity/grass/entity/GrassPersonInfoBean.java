/*
 * Profile response: Code, Message and a PersonInfo record with the name, attention, fans and like
 * counts, the Isfans flag, head picture URL and customer code. All values are strings, and this is
 * the type PersonPageContract.GetArtUser hands to onReturnArtUser.
 */
package com.belrotec.activity.grass.entity;

import com.google.gson.annotations.SerializedName;

public class GrassPersonInfoBean {

    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public PersonInfo Data;

    public static class PersonInfo {

        @SerializedName("Cusname")
        public String Cusname;
        @SerializedName("Attioncount")
        public String Attioncount;
        @SerializedName("Fanscount")
        public String Fanscount;
        @SerializedName("Likecount")
        public String Likecount;
        @SerializedName("Isfans")
        public String Isfans;
        @SerializedName("Headpicurl")
        public String Headpicurl;
        @SerializedName("Cuscode")
        public String Cuscode;

    }
}
