/*
 * Models a live-room info reply in three layers. An envelope holds ErrorCode, ErrorMsg and
 * IsError; a Body holds Code and Message; and a DataBean holds the room record. Gson fills the
 * private fields by matching JSON keys to field names exactly, including case, so a key such as
 * HEADPICPATH must be spelled as the field is. Counts and identifiers are held as double, status
 * flags as int and times as strings, so callers convert as needed.
 */
package com.belrotec.activity.live.entity;

/**
 * 描述：我的直播间信息
 */
public class MyLiveRoomInfoBean {

    private String ErrorCode;
    /**
     * Null when the reply has no Body key, so check it before chaining getBody().getData().
     */
    private BodyBean Body;
    private String ErrorMsg;
    private boolean IsError;

    /**
     * The error code is kept as a String; Gson turns a numeric JSON 0 into "0".
     */
    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    /**
     * Middle layer: its Code and Message sit beside the room record, separate from the envelope's
     * error fields.
     */
    public static class BodyBean {

        /**
         * The room record; null when Body carries no Data key.
         */
        private DataBean Data;
        private String Code;
        private Object Message;

        public DataBean getData() {
            return Data;
        }

        public void setData(DataBean Data) {
            this.Data = Data;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public Object getMessage() {
            return Message;
        }

        public void setMessage(Object Message) {
            this.Message = Message;
        }

        public static class DataBean {

            /**
             * Numeric fields typed double accept any JSON number; a JSON 1 arrives as 1.0, so
             * String.valueOf gives "1.0", not "1".
             */
            private double IsAttention;
            private String RealName;
            private double OnlineNum;
            private double LikeNum;
            private String HEADPICPATH;
            private String CusName;
            /**
             * ID and RoomID are doubles. An int identifier needs a cast, e.g. (int) 1024.0 gives
             * 1024, while concatenating the raw value yields "1024.0".
             */
            private double ID;
            private double RoomID;
            private String Title;
            private String Synopsis;
            private String PrePic;
            private String PreVideo;
            /**
             * Object-typed: Gson stores a JSON string as String, a number as Double and null as
             * null. Callers must check the runtime type before casting.
             */
            private Object BrandCode;
            private Object BrandName;
            private Object SpTopic;
            /**
             * Times are kept as the raw strings from the JSON; nothing here parses or validates
             * them.
             */
            private String StartTime;
            private String EndTime;
            private String CreateTime;
            private String AnchorCusCode;
            private double ProfitRatio;
            private String Creator;
            private String CreatorCode;
            private String Modifier;
            private String ModifierCode;
            /**
             * Status and the Is* flags below are int, unlike the double counts above. A JSON 1.5
             * here makes Gson throw rather than round.
             */
            private int Status;
            private int IsEnd;
            private int IsRelease;
            private int IsDeleted;
            private double CommodityNum;
            private String PushflowUrl;
            private String PlayUrl;
            private String IMRoomCode;
            private double MaxHeat;
            private String ActualStartTime;
            private String ActualEndTime;

            public double getIsAttention() {
                return IsAttention;
            }

            public void setIsAttention(double IsAttention) {
                this.IsAttention = IsAttention;
            }

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public double getOnlineNum() {
                return OnlineNum;
            }

            public void setOnlineNum(double OnlineNum) {
                this.OnlineNum = OnlineNum;
            }

            public double getLikeNum() {
                return LikeNum;
            }

            public void setLikeNum(double LikeNum) {
                this.LikeNum = LikeNum;
            }

            public String getHEADPICPATH() {
                return HEADPICPATH;
            }

            public void setHEADPICPATH(String HEADPICPATH) {
                this.HEADPICPATH = HEADPICPATH;
            }

            public String getCusName() {
                return CusName;
            }

            public void setCusName(String CusName) {
                this.CusName = CusName;
            }

            /**
             * Returns the raw double. Cast before using it where an int key is expected, and
             * remember that values beyond int range do not survive the cast.
             */
            public double getID() {
                return ID;
            }

            public void setID(double ID) {
                this.ID = ID;
            }

            public double getRoomID() {
                return RoomID;
            }

            public void setRoomID(double RoomID) {
                this.RoomID = RoomID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getSynopsis() {
                return Synopsis;
            }

            public void setSynopsis(String Synopsis) {
                this.Synopsis = Synopsis;
            }

            public String getPrePic() {
                return PrePic;
            }

            public void setPrePic(String PrePic) {
                this.PrePic = PrePic;
            }

            public String getPreVideo() {
                return PreVideo;
            }

            public void setPreVideo(String PreVideo) {
                this.PreVideo = PreVideo;
            }

            /**
             * Returns whatever Gson stored; test with instanceof before casting to String or
             * Double.
             */
            public Object getBrandCode() {
                return BrandCode;
            }

            public void setBrandCode(Object BrandCode) {
                this.BrandCode = BrandCode;
            }

            public Object getBrandName() {
                return BrandName;
            }

            public void setBrandName(Object BrandName) {
                this.BrandName = BrandName;
            }

            public Object getSpTopic() {
                return SpTopic;
            }

            public void setSpTopic(Object SpTopic) {
                this.SpTopic = SpTopic;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getAnchorCusCode() {
                return AnchorCusCode;
            }

            public void setAnchorCusCode(String AnchorCusCode) {
                this.AnchorCusCode = AnchorCusCode;
            }

            public double getProfitRatio() {
                return ProfitRatio;
            }

            public void setProfitRatio(double ProfitRatio) {
                this.ProfitRatio = ProfitRatio;
            }

            public String getCreator() {
                return Creator;
            }

            public void setCreator(String Creator) {
                this.Creator = Creator;
            }

            public String getCreatorCode() {
                return CreatorCode;
            }

            public void setCreatorCode(String CreatorCode) {
                this.CreatorCode = CreatorCode;
            }

            public String getModifier() {
                return Modifier;
            }

            public void setModifier(String Modifier) {
                this.Modifier = Modifier;
            }

            public String getModifierCode() {
                return ModifierCode;
            }

            public void setModifierCode(String ModifierCode) {
                this.ModifierCode = ModifierCode;
            }

            /**
             * Returned exactly as sent; this class defines no named constants for its values.
             */
            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public int getIsEnd() {
                return IsEnd;
            }

            public void setIsEnd(int IsEnd) {
                this.IsEnd = IsEnd;
            }

            public int getIsRelease() {
                return IsRelease;
            }

            public void setIsRelease(int IsRelease) {
                this.IsRelease = IsRelease;
            }

            public int getIsDeleted() {
                return IsDeleted;
            }

            public void setIsDeleted(int IsDeleted) {
                this.IsDeleted = IsDeleted;
            }

            /**
             * The count arrives as a double; cast for display, e.g. 3.0 becomes 3.
             */
            public double getCommodityNum() {
                return CommodityNum;
            }

            public void setCommodityNum(double CommodityNum) {
                this.CommodityNum = CommodityNum;
            }

            public String getPushflowUrl() {
                return PushflowUrl;
            }

            public void setPushflowUrl(String PushflowUrl) {
                this.PushflowUrl = PushflowUrl;
            }

            public String getPlayUrl() {
                return PlayUrl;
            }

            public void setPlayUrl(String PlayUrl) {
                this.PlayUrl = PlayUrl;
            }

            public String getIMRoomCode() {
                return IMRoomCode;
            }

            public void setIMRoomCode(String IMRoomCode) {
                this.IMRoomCode = IMRoomCode;
            }

            public double getMaxHeat() {
                return MaxHeat;
            }

            /**
             * The parameter name differs from the field only in case, so this plain assignment
             * writes the field without needing this.
             */
            public void setMaxHeat(double maxHeat) {
                MaxHeat = maxHeat;
            }

            public String getActualStartTime() {
                return ActualStartTime;
            }

            public void setActualStartTime(String actualStartTime) {
                ActualStartTime = actualStartTime;
            }

            public String getActualEndTime() {
                return ActualEndTime;
            }

            public void setActualEndTime(String actualEndTime) {
                ActualEndTime = actualEndTime;
            }
        }
    }
}
