/*
 * Result model for SendGrassContract posting: Code, Message and a Data string.
 */
package com.belrotec.activity.grass.entity;

import com.google.gson.annotations.SerializedName;

public class GrassResultBean {

    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public String Data;
}
