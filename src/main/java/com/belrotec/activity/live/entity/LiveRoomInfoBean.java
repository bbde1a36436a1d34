/*
 * Describes the detail reply for one live room. The top level has Code and Message, and Data is a
 * LiveRoomInfo. That carries the room's titles, stream addresses, anchor identity, counters, state
 * flags, keyword replies, operators and share text. Both classes are Serializable. Java
 * serialization of a filled instance therefore succeeds only if every object in the graph is
 * serializable too, including each KeyWordBean and OperatorBean in the lists.
 */
package com.belrotec.activity.live.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveRoomInfoBean implements Serializable {

    @SerializedName("Data")
    public LiveRoomInfo Data;
    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;


    public static class LiveRoomInfo implements Serializable {

        @SerializedName("ID")
        public int ID;
        @SerializedName("BrandCode")
        public String BrandCode;
        @SerializedName("BrandName")
        public String BrandName;
        @SerializedName("Title")
        public String Title;
        @SerializedName("Synopsis")
        public String Synopsis;
        @SerializedName("PrePic")
        public String PrePic;
        @SerializedName("PlayUrl")
        public String PlayUrl;
        @SerializedName("PushflowUrl")
        public String PushflowUrl;
        @SerializedName("SpTopic")
        public String SpTopic;
        @SerializedName("AnchorCusCode")
        public String AnchorCusCode;
        @SerializedName("IsRelease")
        public int IsRelease;
        @SerializedName("RealName")
        public String RealName;
        @SerializedName("HEADPICPATH")
        public String HEADPICPATH;
        @SerializedName("CusName")
        public String CusName;
        @SerializedName("Creator")
        public String Creator;
        @SerializedName("CreatorCode")
        public String CreatorCode;
        @SerializedName("Modifier")
        public String Modifier;
        @SerializedName("ModifierCode")
        public String ModifierCode;
        @SerializedName("StartTime")
        public String StartTime;
        @SerializedName("EndTime")
        public String EndTime;
        @SerializedName("CreateTime")
        public String CreateTime;
        @SerializedName("CommodityNum")
        public int CommodityNum;
        @SerializedName("OnlineNum")
        public int OnlineNum;
        /**
         * LikeNum is an int here but a long in the session list bean, so a count copied from there
         * needs a narrowing cast.
         */
        @SerializedName("LikeNum")
        public int LikeNum;
        @SerializedName("IsEnd")
        public int IsEnd;
        @SerializedName("IsAttention")
        public int IsAttention;
        /**
         * IMRoomCode is an int here, while the session list bean holds it as a String.
         */
        @SerializedName("IMRoomCode")
        public int IMRoomCode;
        @SerializedName("IsDeleted")
        public int IsDeleted;
        @SerializedName("RoomID")
        public int RoomID;
        @SerializedName("PreVideo")
        public String PreVideo;
        @SerializedName("Status")
        public int Status;
        @SerializedName("ProfitRatio")
        public String ProfitRatio;
        /**
         * Null until filled; each KeyWordBean entry carries its own ROOMID, time window and
         * Action.
         */
        @SerializedName("KeywordReplyList")
        public List<KeyWordBean> KeywordReplyList;
        @SerializedName("OperatorList")
        public List<OperatorBean> OperatorList;
        @SerializedName("ShareWord")
        public String ShareWord;
        @SerializedName("PHONEGUID")
        public String PHONEGUID;
    }
}
