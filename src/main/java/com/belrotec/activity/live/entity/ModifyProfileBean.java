/*
 * Holds the reply to a profile update. An outer envelope with error fields wraps Body, whose
 * boolean Data carries the result. Gson fills the private fields by field name, and the accessors
 * serve the app's own code.
 */
package com.belrotec.activity.live.entity;

/**
 * 描述：修改个人信息
 */
public class ModifyProfileBean {

    /**
     * Body : {"Code":"0","Data":true,"Message":null}
     * ErrorCode : 0
     * ErrorMsg :
     * IsError : false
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
     * Read this together with ErrorCode; it stays false when the key is absent.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public static class BodyBean {
        /**
         * Code : 0
         * Data : true
         * Message : null
         */

        private String Code;
        /**
         * Takes a JSON true or false. A missing Data key also leaves it false, which looks the
         * same as a false reply.
         */
        private boolean Data;
        /**
         * Typed Object because the sample value is null. Gson stores a JSON string here as a
         * String and an object as a map.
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
