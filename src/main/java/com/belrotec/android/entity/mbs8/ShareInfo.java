/*
 * Holds the reply of the share call: a Code and Message status pair plus a Data block with the
 * text, link and image to share. Gson fills each field from the JSON key in its SerializedName
 * annotation, and both classes print their fields through toString.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

/**
 * 产品信息: 分享接口
 */
public class ShareInfo {


    /**
     * Code : 0
     * Message :
     * Data : {"Title":"分享啦 分享啦 hah","Content":"分享啦 分享啦 hah"}
     */

    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public Data Data;

    @Override
    public String toString() {
        return "ShareInfo{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                '}';
    }

    public static class Data {
        /**
         * Title : 分享啦 分享啦 hah
         * Content : 分享啦 分享啦 hah
         */

        @SerializedName("Title")
        public String Title;
        @SerializedName("Content")
        public String Content;
        /**
         * Url and ImgUrl are read like Title and Content, but the sample reply carries neither, so
         * they stay null when the server leaves them out.
         */
        @SerializedName("Url")
        public String Url;
        @SerializedName("ImgUrl")
        public String ImgUrl;

        @Override
        public String toString() {
            return "Data{" +
                    "Title='" + Title + '\'' +
                    ", Content='" + Content + '\'' +
                    ", Url='" + Url + '\'' +
                    ", ImgUrl='" + ImgUrl + '\'' +
                    '}';
        }
    }
}
