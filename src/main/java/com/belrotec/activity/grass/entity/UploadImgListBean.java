/*
 * Image upload response whose Data holds a list of strings; SendGrassContract passes the parsed
 * bean to the view through onReturnUrlList.
 */
package com.belrotec.activity.grass.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadImgListBean {

    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public List<String> Data;

}
