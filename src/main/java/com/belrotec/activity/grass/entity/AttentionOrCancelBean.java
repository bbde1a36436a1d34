/*
 * Response model whose fields map to the JSON keys Code, Message and Data through Gson names, with
 * Data as a boolean.
 */
package com.belrotec.activity.grass.entity;

import com.google.gson.annotations.SerializedName;

public class AttentionOrCancelBean {

    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public boolean Data;
}
