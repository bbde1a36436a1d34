/*
 * Gson fills Code and Message from the JSON keys named in the annotations.
 */
package com.belrotec.android.entity;

import com.google.gson.annotations.SerializedName;

public class BaseBody
{
    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
}
