/*
 * Holds a response whose payload is a single boolean: an outer error envelope plus a BodyBean with
 * Code, Message and a boolean Data.
 */
package com.belrotec.activity.live.entity;

public class ApplyAnchorBean {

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

    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public static class BodyBean {

        private String Code;
        /**
         * Typed Object; check its runtime type before using it as text.
         */
        private Object Message;
        /**
         * A primitive boolean, so it reads false until set and can never be null.
         */
        private boolean Data;

        /**
         * The boolean accessor uses the is prefix, giving isData rather than getData.
         */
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
