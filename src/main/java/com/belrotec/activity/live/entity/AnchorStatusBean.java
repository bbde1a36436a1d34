/*
 * Holds a response about a user's anchor standing: an outer error envelope, a BodyBean with Code
 * and Message, and a single DataBean with the user's code, name, head picture path and three
 * status values.
 */
package com.belrotec.activity.live.entity;

public class AnchorStatusBean {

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
     * The boolean accessor takes the is prefix on top of the field name IsError.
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
         * Typed Object; check its runtime type before treating it as text.
         */
        private Object Message;
        /**
         * A single entry that stays null until set.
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
             * CusCode, CusName and HEADPICPATH are plain strings carried through unchanged.
             */
            private String CusCode;
            private String CusName;
            private String HEADPICPATH;
            /**
             * IsApply, IsAnchor and IsStop are doubles, not booleans, so callers compare them
             * numerically; until set each holds Java's default 0.0.
             */
            private double IsApply;
            private double IsAnchor;
            private double IsStop;

            public String getCusCode() {
                return CusCode;
            }

            public void setCusCode(String CusCode) {
                this.CusCode = CusCode;
            }

            public String getCusName() {
                return CusName;
            }

            public void setCusName(String CusName) {
                this.CusName = CusName;
            }

            public String getHEADPICPATH() {
                return HEADPICPATH;
            }

            public void setHEADPICPATH(String HEADPICPATH) {
                this.HEADPICPATH = HEADPICPATH;
            }

            /**
             * Returns the raw double; no mapping to yes or no is done here.
             */
            public double getIsApply() {
                return IsApply;
            }

            public void setIsApply(double IsApply) {
                this.IsApply = IsApply;
            }

            public double getIsAnchor() {
                return IsAnchor;
            }

            public void setIsAnchor(double IsAnchor) {
                this.IsAnchor = IsAnchor;
            }

            public double getIsStop() {
                return IsStop;
            }

            public void setIsStop(double IsStop) {
                this.IsStop = IsStop;
            }
        }
    }
}
