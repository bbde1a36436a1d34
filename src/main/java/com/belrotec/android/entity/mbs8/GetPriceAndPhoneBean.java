/*
 * Holds a Gson-parsed reply made of an error envelope (ErrorCode, ErrorMsg, IsError) around a
 * Body, whose nested Data carries a mobile phone, a price and a prompt, all as strings.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GetPriceAndPhoneBean {

    @SerializedName("Body")
    public Body Body;
    @SerializedName("ErrorCode")
    public String ErrorCode;
    @SerializedName("ErrorMsg")
    public String ErrorMsg;
    @SerializedName("IsError")
    public boolean IsError;

    public static class Body {
        @SerializedName("Code")
        public String Code;
        @SerializedName("Data")
        public Data Data;
        @SerializedName("Message")
        public String Message;

        public static class Data {
            @SerializedName("MobilePhone")
            public String MobilePhone;
            @SerializedName("Price")
            public String Price;
            @SerializedName("Prompt")
            public String Prompt;
        }
    }

    @Override
    public String toString() {
        // A fresh Gson turns the whole object tree back into JSON, and under Gson's default
        // settings any null field is left out of the text.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
