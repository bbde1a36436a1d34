/*
 * Maps the Gson keys Body, ErrorCode, ErrorMsg and IsError, with Body holding Code, a numeric Data
 * and Message.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SetPriceRemindBean {

    @SerializedName("Body")
    public BodyBean Body;
    @SerializedName("ErrorCode")
    public String ErrorCode;
    @SerializedName("ErrorMsg")
    public String ErrorMsg;
    @SerializedName("IsError")
    public boolean IsError;

    @Override
    public String toString() {
        // Builds a new Gson on each call; Gson skips null fields by default, so a fresh instance
        // prints {"IsError":false}.
        return new Gson().toJson(this);
    }

    public static class BodyBean {
        @SerializedName("Code")
        public String Code;

        @SerializedName("Data")
        public int Data;

        @SerializedName("Message")
        public String Message;

    }
}
