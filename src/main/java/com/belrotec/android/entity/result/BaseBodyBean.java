/*
 * Holds the Code and Message strings that Gson fills from a response body; the other body types
 * here extend it to gain these two fields.
 */
package com.belrotec.android.entity.result;

import com.google.gson.annotations.SerializedName;

/**
 * 基础Body实体类
 */
public class BaseBodyBean {

    @SerializedName(value = "Code")
    public String Code;

    @SerializedName(value = "Message")
    public String Message;

}
