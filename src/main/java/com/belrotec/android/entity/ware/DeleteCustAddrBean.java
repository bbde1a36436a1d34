/*
 * Holds the reply to an address delete: a top-level ErrorMsg plus a Body with Code and Message.
 * All of them are read-only, as there are no setters.
 */
package com.belrotec.android.entity.ware;

/**
 * The reply to deleting an address (Gson fills it from the whole response).
 */
public class DeleteCustAddrBean {

    private String ErrorMsg;
    private BodyBean Body;

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public BodyBean getBody() {
        return Body;
    }

    public static class BodyBean {
        private String Code;
        private String Message;

        public String getCode() {
            return Code;
        }

        public String getMessage() {
            return Message;
        }
    }
}
