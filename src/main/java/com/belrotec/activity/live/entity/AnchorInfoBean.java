/*
 * Holds a response that describes one anchor's profile: an outer error envelope, a BodyBean with
 * Code and Message, and a single DataBean. The DataBean carries identity, profile text, status, a
 * fan count, an attention value and a list of photo entries. Each photo entry is an
 * AnchorPhotoListBean with its own id, customer code and image path. Only getters and setters run
 * here, so every field keeps whatever value the filling code sets, or Java's default until then.
 */
package com.belrotec.activity.live.entity;

import java.util.List;

public class AnchorInfoBean {

    /**
     * Payload of the call; IsError, ErrorCode and ErrorMsg report on the call as a whole.
     */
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
     * Named isIsError because the boolean prefix is added to the field name IsError.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public static class BodyBean {

        private String Code;
        /**
         * Typed Object, so a caller must check its runtime type before treating it as text.
         */
        private Object Message;
        /**
         * A single entry, not a list; it stays null until set.
         */
        private DataBean Data;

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
             * A double, so String.valueOf renders an id of 7 as "7.0"; convert to long when the id
             * is needed as text.
             */
            private double ID;
            private String CusCode;
            /**
             * RealName, TelePhone, QQ and the IDCard fields are typed Object; check their runtime
             * type before casting.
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
            /**
             * Status is an int, unlike the double-valued counts beside it.
             */
            private int Status;
            /**
             * FansNum and IsAttention are doubles; compare them numerically, since 1.0 and 1 are
             * equal as numbers but not as strings.
             */
            private double FansNum;
            private double IsAttention;

            /**
             * The IsAttention accessors sit above the AnchorPhotoList field; declaration order has
             * no effect on behavior.
             */
            public double getIsAttention() {
                return IsAttention;
            }

            public void setIsAttention(double IsAttention) {
                this.IsAttention = IsAttention;
            }

            /**
             * Null until set; test it before iterating the photos.
             */
            private List<AnchorPhotoListBean> AnchorPhotoList;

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

            public void setRealName(Object RealName) {
                this.RealName = RealName;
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

            public List<AnchorPhotoListBean> getAnchorPhotoList() {
                return AnchorPhotoList;
            }

            public void setAnchorPhotoList(List<AnchorPhotoListBean> AnchorPhotoList) {
                this.AnchorPhotoList = AnchorPhotoList;
            }

            /**
             * One photo entry; CusCode ties it to an anchor, and ImgPath holds the image location
             * as text.
             */
            public static class AnchorPhotoListBean {

                /**
                 * Also a double id, so the same "7.0" text form applies as for the profile ID.
                 */
                private double ID;
                private String CusCode;
                private String ImgPath;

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

                public String getImgPath() {
                    return ImgPath;
                }

                public void setImgPath(String ImgPath) {
                    this.ImgPath = ImgPath;
                }
            }
        }
    }
}
