/*
 * Holds the outcome of a request that updates an anchor photo: top-level error flag, code and
 * message, plus a nested Body with its own code, message and boolean result. Callers check the
 * outer IsError or ErrorCode first, then the body's Data.
 */
package com.belrotec.activity.live.entity;

public class UpdateAnchorPhotoBean {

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
     * Returns the outer error flag, which is false until setIsError changes it.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    /**
     * Inner result block: Code and Message describe the result, and Data is the yes/no outcome of
     * the update.
     */
    public static class BodyBean {

        private String Code;
        private boolean Data;
        /**
         * Typed as Object, so callers must check its runtime type before treating it as text.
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
