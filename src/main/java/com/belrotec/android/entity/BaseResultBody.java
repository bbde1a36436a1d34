/*
 * Generic response body: Gson fills Code, Message and a Data payload of type T from matching keys.
 */
package com.belrotec.android.entity;

import com.google.gson.annotations.SerializedName;

public class BaseResultBody<T>
{
    @SerializedName("Code")
    public String Code;
    @SerializedName("Data")
    public T Data;
    @SerializedName("Message")
    public String Message;
}
