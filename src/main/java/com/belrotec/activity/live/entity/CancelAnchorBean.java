/*
 * Holds the reply to a cancel-anchor request. An outer envelope of ErrorCode, ErrorMsg and the
 * IsError flag wraps a BodyBean, whose Data flag, Code and Message carry the result. Both levels
 * are plain getter and setter holders with no checks, so every field keeps its Java default (null
 * or false) until it is set.
 */
package com.belrotec.activity.live.entity;

public class CancelAnchorBean {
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
     * The getter is the boolean prefix "is" placed in front of the full field name IsError, which
     * gives the doubled "IsIs".
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public static class BodyBean {
        /**
         * Data : true
         * Code : 1
         * Message : null
         */

        private boolean Data;
        private String Code;
        /**
         * This field is typed Object, so it can hold any value, including the null shown in the
         * sample, without a fixed type.
         */
        private Object Message;

        public boolean isData() {
            return Data;
        }

        public void setData(boolean Data) {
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
    }
}
