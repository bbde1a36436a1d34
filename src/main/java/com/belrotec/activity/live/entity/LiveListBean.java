/*
 * Represents a paged list of live sessions. Paging counters, Code and Message sit at the top, and
 * Data holds one LiveList per session. The static parse method is the one check of whether such a
 * reply can be used. parse reads only Data and Code, so an empty page with Code "1" still counts
 * as usable.
 */
package com.belrotec.activity.live.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveListBean {

    @SerializedName("RecordCount")
    public int RecordCount;
    @SerializedName("PageSize")
    public int PageSize;
    @SerializedName("PageIndex")
    public int PageIndex;
    @SerializedName("PageCount")
    public int PageCount;
    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public List<LiveList> Data;

    /**
     * Implements Serializable so a single session can be written whole by Java serialization; all
     * its fields are primitives or strings.
     */
    public static class LiveList implements Serializable {

        @SerializedName("ID")
        public int ID;
        @SerializedName("RoomID")
        public int RoomID;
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
        @SerializedName("PreVideo")
        public String PreVideo;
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
        @SerializedName("ProfitRatio")
        public String ProfitRatio;
        @SerializedName("IsEnd")
        public int IsEnd;
        @SerializedName("IsDeleted")
        public int IsDeleted;
        @SerializedName("Status")
        public int Status;
        @SerializedName("OnlineNum")
        public int OnlineNum;
        /**
         * LikeNum is a long here, while the room-detail bean holds the same key as an int.
         */
        @SerializedName("LikeNum")
        public long LikeNum;
        @SerializedName("IsTrialSeeding")
        public String IsTrialSeeding;
        @SerializedName("MaxHeat")
        public String MaxHeat;
        /**
         * IMRoomCode is a String here but an int in the room-detail bean, so a value moving
         * between the two beans needs a conversion.
         */
        @SerializedName("IMRoomCode")
        public String IMRoomCode;
        @SerializedName("ActualStartTime")
        public String ActualStartTime;
        @SerializedName("ActualEndTime")
        public String ActualEndTime;
        @SerializedName("IsTest")
        public int IsTest;
    }

    /**
     * 对数据的一些基本的处理
     */
    public static boolean parse(Context context, LiveListBean liveListBean) {
        // A null bean or null Data returns false before Code is read. An empty but non-null Data
        // list passes this step.
        if ((liveListBean == null) || (liveListBean.Data == null)) {
            return false;
        }
        // Putting the constant first makes a null Code yield false instead of throwing. For
        // example, Code "1" gives true, while Code "0" or null gives false.
        if ("1".equals(liveListBean.Code)) {
            return true;
        } else {
            return false;
        }
    }
}
