/*
 * Holds the tab bar reply: a Code, a Message and one DataBean per tab with title, icon address,
 * size and sort number. Both classes are Serializable and fill from the JSON keys named in
 * SerializedName; toString prints each level.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Tab标签
 */

public class TabBean implements Serializable {

    /**
     * Code : 0
     * Message :
     * Data : [{"IconImgTitle":"jdieow","IconImgUri":"res://com.belrotec/2130838485","Width":0,"Height":0,"SortNo":0}]
     */

    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public List<DataBean> Data;

    @Override
    public String toString() {
        return "TabBean{" +
                "Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

    public static class DataBean implements Serializable {
        /**
         * IconImgTitle : jdieow
         * IconImgUri : res://com.belrotec/2130838485
         * Width : 0
         * Height : 0
         * SortNo : 0
         */

        @SerializedName("IconImgTitle")
        public String IconImgTitle;
        @SerializedName("IconImgUri")
        public String IconImgUri;
        /**
         * Width and Height are 0 in the sample; 0 is also what these ints hold when the key is
         * absent.
         */
        @SerializedName("Width")
        public int Width;
        @SerializedName("Height")
        public int Height;
        /**
         * SortNo is only stored; nothing here sorts Data by it.
         */
        @SerializedName("SortNo")
        public int SortNo;

        @Override
        public String toString() {
            return "DataBean{" +
                    "IconImgTitle='" + IconImgTitle + '\'' +
                    ", IconImgUri='" + IconImgUri + '\'' +
                    ", Width=" + Width +
                    ", Height=" + Height +
                    ", SortNo=" + SortNo +
                    '}';
        }
    }
}
