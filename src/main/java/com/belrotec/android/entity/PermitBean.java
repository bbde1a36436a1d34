/*
 * Key and value strings of one permit, named for Gson by @SerializedName.
 */
package com.belrotec.android.entity;

import com.google.gson.annotations.SerializedName;

public class PermitBean {
    @SerializedName("PermitKey")
    public String PermitKey;
    @SerializedName("PermitValue")
    public String PermitValue;
}
