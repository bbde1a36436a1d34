/*
 * Gson maps upper-case JSON keys such as CUSCODE onto these fields. Because the class is
 * Serializable, instances can be stored as Serializable extras.
 */
package com.belrotec.activity.live.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OperatorBean implements Serializable {
    /**
     * The ID key fills the field Id; only the annotation text matters.
     */
    @SerializedName("ID")
    public int Id;
    @SerializedName("CUSCODE")
    public String CusCode;
    @SerializedName("CREATETIME")
    public String CreateTime;
    @SerializedName("ANCHORCUSCODE")
    public String AnchorCusCode;
    @SerializedName("ISDELETED")
    public int IsDeleted;
    @SerializedName("ROOMID")
    public int Roomid;
}
