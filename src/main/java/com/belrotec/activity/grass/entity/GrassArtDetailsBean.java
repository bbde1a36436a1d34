/*
 * Detail response for one post: author info, the Isfans, IsCollect and IsLike flags, counts, text
 * and a picture list. Each picture carries its own list of TagGroupModel marks. Nested classes are
 * mapped from the @SerializedName keys, and when parsed with Gson, absent keys leave fields null.
 */
package com.belrotec.activity.grass.entity;

import com.google.gson.annotations.SerializedName;
import com.belrotec.activity.grass.beautify.tag.model.TagGroupModel;

import java.util.List;

public class GrassArtDetailsBean {

    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public ArtDetailsBean Data;

    public static class ArtDetailsBean {

        @SerializedName("Headpicpath")
        public String Headpicpath;
        @SerializedName("Isfans")
        public String Isfans;
        @SerializedName("IsCollect")
        public String IsCollect;
        @SerializedName("IsLike")
        public String IsLike;
        @SerializedName("Cusname")
        public String Cusname;
        @SerializedName("Likecount")
        public String Likecount;
        @SerializedName("Collectcount")
        public String Collectcount;
        @SerializedName("Commentcount")
        public String Commentcount;
        @SerializedName("Content")
        public String Content;
        @SerializedName("Createtime")
        public String Createtime;
        /**
         * Order follows the JSON array, and an absent key leaves the list null rather than empty.
         */
        @SerializedName("Piclist")
        public List<PicList> Piclist;
        @SerializedName("Cuscode")
        public String Cuscode;
        @SerializedName("Gaid")
        public String Gaid;

        public static class PicList {

            @SerializedName("Pid")
            public String Pid;
            @SerializedName("Picurl")
            public String Picurl;
            /**
             * Width and Height are strings, so layout code has to parse them, e.g. "750" to 750.
             */
            @SerializedName("Width")
            public String Width;
            @SerializedName("Height")
            public String Height;
            /**
             * Uses the same TagGroupModel type that SendGrassContract reads PID and coordinates
             * from when posting.
             */
            @SerializedName("PicMarkList")
            public List<TagGroupModel> PicMarkList;

        }
    }
}
