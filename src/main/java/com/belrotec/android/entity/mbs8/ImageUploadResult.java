/*
 * Holds an image upload reply: an error envelope with ErrorCode, ErrorMsg and IsError, and a
 * BodyBean whose Data is a plain list of strings. Gson maps every field through its SerializedName
 * key.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageUploadResult {
    @SerializedName("Body")
    public BodyBean Body;
    @SerializedName("ErrorCode")
    public String ErrorCode;
    @SerializedName("ErrorMsg")
    public String ErrorMsg;
    @SerializedName("IsError")
    public boolean IsError;

    public static class BodyBean {
        @SerializedName("Code")
        public String Code;
        @SerializedName("Data")
        public List<String> Data;
        @SerializedName("Message")
        public String Message;

    }
}
