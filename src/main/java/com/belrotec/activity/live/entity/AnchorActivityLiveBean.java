/*
 * Holds a response that describes live sessions: an outer error envelope, a BodyBean with paging
 * counters, and a list of DataBean entries with one entry per session. Apart from plain accessors,
 * the only logic is DataBean.compareTo. It lets a session list be sorted with higher Status first
 * and, within equal Status, later StartTime first. Start times are kept as text and parsed only
 * while comparing, using the pattern yyyy-MM-dd HH:mm:ss. Ids and counts are held as doubles,
 * while status flags are ints.
 */
package com.belrotec.activity.live.entity;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class AnchorActivityLiveBean {

    /**
     * The payload; ErrorCode, ErrorMsg and IsError describe the outcome of the call as a whole,
     * apart from the Code and Message inside the body.
     */
    private BodyBean Body;
    private String ErrorCode;
    private String ErrorMsg;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean IsError;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    /**
     * Named isIsError because the boolean accessor prefix is added to a field already called
     * IsError.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    /**
     * Wraps one page of sessions: Code and Message for the body, four paging counters, and the
     * Data list.
     */
    public static class BodyBean {

        private String Code;
        /**
         * Typed Object, so a caller must check its runtime type before using it as text.
         */
        private Object Message;
        /**
         * RecordCount, PageSize, PageIndex and PageCount are stored exactly as set; no accessor
         * derives one from another.
         */
        private int RecordCount;
        private int PageSize;
        private int PageIndex;
        private int PageCount;
        /**
         * Stays null until set, so test it before sorting or iterating; when present,
         * Collections.sort can order it through DataBean.compareTo.
         */
        private List<DataBean> Data;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int PageIndex) {
            this.PageIndex = PageIndex;
        }

        public int getPageCount() {
            return PageCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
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

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One session entry; implementing Comparable lets a List of these be passed straight to
         * Collections.sort.
         */
        public static class DataBean implements Comparable<DataBean> {
            /**
             * 是否试播
             */
            public String IsTrialSeeding;

            /**
             * Ids are doubles, so String.valueOf turns an id of 12 into "12.0"; convert to long
             * first when the id is needed as text.
             */
            private double ID;
            private double RoomID;
            private String Title;
            private String Synopsis;
            private String PrePic;
            private String PreVideo;
            /**
             * BrandCode, BrandName and SpTopic are typed Object, so their runtime type is whatever
             * the filling code put there; check it before casting.
             */
            private Object BrandCode;
            private Object BrandName;
            private Object SpTopic;
            /**
             * Kept as text and parsed only by compareTo, which expects the layout yyyy-MM-dd
             * HH:mm:ss; EndTime and CreateTime are never parsed here.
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
             * Status is the primary sort key in compareTo, and the larger value sorts first.
             */
            private int Status;
            /**
             * IsEnd, IsRelease and IsDeleted are ints and take no part in ordering.
             */
            private int IsEnd;
            private int IsRelease;
            private int IsDeleted;
            /**
             * Counts such as CommodityNum, MaxHeat and OnlineNum are doubles, so compare them
             * numerically rather than as text.
             */
            private double CommodityNum;
            private String PushflowUrl;
            private String PlayUrl;
            private String IMRoomCode;
            private String HEADPICPATH;
            private String CusName;
            private double MaxHeat;
            private double OnlineNum;
            /**
             * ActualStartTime and ActualEndTime are separate from StartTime; compareTo never reads
             * them, so sorting ignores when a session really began.
             */
            private String ActualStartTime;
            private String ActualEndTime;

            /**
             * IsTrialSeeding is the only public field, so it can be read or set directly as well
             * as through this pair.
             */
            public String getIsTrialSeeding() {
                return IsTrialSeeding;
            }

            public void setIsTrialSeeding(String IsTrialSeeding) {
                this.IsTrialSeeding = IsTrialSeeding;
            }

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

            public double getMaxHeat() {
                return MaxHeat;
            }

            public void setMaxHeat(double MaxHeat) {
                this.MaxHeat = MaxHeat;
            }

            public String getActualStartTime() {
                return ActualStartTime;
            }

            public void setActualStartTime(String ActualStartTime) {
                this.ActualStartTime = ActualStartTime;
            }

            public String getActualEndTime() {
                return ActualEndTime;
            }

            public void setActualEndTime(String ActualEndTime) {
                this.ActualEndTime = ActualEndTime;
            }

            public double getOnlineNum() {
                return OnlineNum;
            }

            public void setOnlineNum(double OnlineNum) {
                this.OnlineNum = OnlineNum;
            }

            // Sorts by status, then by start time, both descending
            @Override
            public int compareTo(@NonNull DataBean dataBean) {
                // Positive when this entry's Status is larger: for Status 3 against 1 the
                // difference is 2, which the final negation turns into -2, so this entry sorts
                // first.
                int result = getStatus() - dataBean.getStatus();
                // A missing start time on either side keeps result at 0, so the pair counts as
                // equal.
                if (result == 0 && getStartTime() != null && dataBean.getStartTime() != null) {
                    // A new formatter is made on each call, so no formatter instance is shared
                    // between comparisons.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // An unparseable start time throws here; ParseException keeps result at 0
                        // so the pair counts as equal.
                        result = df.parse(getStartTime()).compareTo(df.parse(dataBean.getStartTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Negation reverses both keys: if this entry started later, the date comparison
                // gives 1, and returning -1 places it ahead of the earlier one.
                return -result;
            }
        }
    }
}
