/*
 * Models a paged list reply in three levels. The outer envelope holds ErrorCode, ErrorMsg, IsError
 * and a BodyBean. The BodyBean holds the paging counters, a Code, a Message and Data, which is a
 * list of DataBean rows, one per person, with name, head picture, profile, status and fan count.
 * No level validates the counters against the list or derives one counter from another. A caller
 * must therefore check Body and Data for null before walking the rows.
 */
package com.belrotec.activity.live.entity;

import java.util.List;

public class LikeAnchorBean {
    private BodyBean Body;
    private String ErrorCode;
    private String ErrorMsg;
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
     * The getter is the boolean prefix "is" placed in front of the full field name IsError.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public static class BodyBean {
        /**
         * RecordCount : 13
         * PageSize : 10
         * PageIndex : 1
         * PageCount : 2
         * Data : [{"ID":200011,"CusCode":"10000",
         * "CusName":"","HEADPICPATH":"","Status":0,"FansNum":3}]
         * Code : 1
         * Message : null
         */

        private int RecordCount;
        /**
         * Together with RecordCount, the paging values are stored exactly as set. In the sample,
         * 13 records at PageSize 10 already arrive as PageCount 2, which is ceil(13 / 10); nothing
         * here recomputes or cross-checks that.
         */
        private int PageSize;
        private int PageIndex;
        private int PageCount;
        /**
         * Code is a String even though the sample shows a bare number, so Java checks against it
         * compare text, for example "1".
         */
        private String Code;
        private Object Message;
        /**
         * Data stays null until it is set, so iterating it without a null check throws.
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
         * Holds one person row. The sample shows only the core keys, but the class also holds a
         * real name, contact and identity fields, a profile and a create time.
         */
        public static class DataBean {
            /**
             * ID : 200011
             * CusCode : 10000
             * CusName :
             * HEADPICPATH :
             * Status : 0
             * FansNum : 3
             */

            private double ID;
            private String CusCode;
            /**
             * RealName and the contact and identity fields below are typed Object, so they accept
             * any value, and a reader has to check the runtime type before casting.
             */
            private Object RealName;
            private String HEADPICPATH;
            private String CusName;
            private Object TelePhone;
            private Object QQ;
            private Object IDCard;
            private Object IDCardFroPic;
            private Object IDCardBackPic;
            private String Perprofile;
            private String CreateTime;
            private int Status;
            /**
             * FansNum is a double like ID, so the sample's count of 3 reads back as 3.0 when
             * printed.
             */
            private double FansNum;

            /**
             * ID is held as a double although the sample gives 200011. A whole number of that size
             * is stored exactly, and code needing an int has to cast.
             */
            public double getID() {
                return ID;
            }

            public void setID(double ID) {
                this.ID = ID;
            }

            public String getCusCode() {
                return CusCode;
            }

            public void setCusCode(String CusCode) {
                this.CusCode = CusCode;
            }

            public Object getRealName() {
                return RealName;
            }

            /**
             * Unlike the other setters, this one assigns without "this.". That works because the
             * parameter realName differs in case from the field RealName.
             */
            public void setRealName(Object realName) {
                RealName = realName;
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

            public Object getTelePhone() {
                return TelePhone;
            }

            public void setTelePhone(Object TelePhone) {
                this.TelePhone = TelePhone;
            }

            public Object getQQ() {
                return QQ;
            }

            public void setQQ(Object QQ) {
                this.QQ = QQ;
            }

            public Object getIDCard() {
                return IDCard;
            }

            public void setIDCard(Object IDCard) {
                this.IDCard = IDCard;
            }

            public Object getIDCardFroPic() {
                return IDCardFroPic;
            }

            public void setIDCardFroPic(Object IDCardFroPic) {
                this.IDCardFroPic = IDCardFroPic;
            }

            public Object getIDCardBackPic() {
                return IDCardBackPic;
            }

            public void setIDCardBackPic(Object IDCardBackPic) {
                this.IDCardBackPic = IDCardBackPic;
            }

            public String getPerprofile() {
                return Perprofile;
            }

            public void setPerprofile(String Perprofile) {
                this.Perprofile = Perprofile;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public double getFansNum() {
                return FansNum;
            }

            public void setFansNum(double FansNum) {
                this.FansNum = FansNum;
            }
        }
    }
}
