/*
 * Maps a gift-list reply. The top level carries Code, Message and a LiveGift. The LiveGift holds
 * the Accgpbal string and the VirtualGiftList, whose GiftList entries each have a picture, name,
 * price, status flags and audit fields. Every field is public and tied to its JSON key by
 * @SerializedName, so a Java field can be renamed without changing its key.
 */
package com.belrotec.activity.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveGiftBean {

    @SerializedName("Data")
    public LiveGift Data;
    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;

    public static class LiveGift {

        @SerializedName("Accgpbal")
        public String Accgpbal;
        @SerializedName("VirtualGiftList")
        public List<GiftList> VirtualGiftList;

        public static class GiftList {
            @SerializedName("GiftPicPath")
            public String GiftPicPath;
            @SerializedName("GiftName")
            public String GiftName;
            @SerializedName("Status")
            public int Status;
            @SerializedName("CreatorCode")
            public String CreatorCode;
            @SerializedName("Creator")
            public String Creator;
            @SerializedName("Modifier")
            public String Modifier;
            @SerializedName("ModifierCode")
            public String ModifierCode;
            @SerializedName("IsStop")
            public int IsStop;
            @SerializedName("ID")
            public int ID;
            /**
             * GiftPrice is an int, so only whole-number prices can be held.
             */
            @SerializedName("GiftPrice")
            public int GiftPrice;
            @SerializedName("pbox")
            public int pbox;
            @SerializedName("CreateTime")
            public String CreateTime;
        }
    }


}
