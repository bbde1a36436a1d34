/*
 * Gson-mapped data holder; each SerializedName pins the JSON key, so renaming a field keeps the
 * name used on the wire.
 */
package com.belrotec.android.entity;

import com.google.gson.annotations.SerializedName;

public class TestBody {
    @SerializedName("StyleCode")
    public String StyleCode;
    @SerializedName("CSCode")
    public String CSCode;
    @SerializedName("CustomizedPrice")
    public int CustomizedPrice;
    @SerializedName("StyleName")
    public String StyleName;
    @SerializedName("Type")
    public int Type;
}
