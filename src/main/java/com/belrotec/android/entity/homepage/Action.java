package com.belrotec.android.entity.homepage;

import java.io.Serializable;

/**
 * Serializable because it is passed along with other objects; new fields must stay serializable.
 */
public class Action implements Serializable{

    /**
     * IsKit : 0
     * StyleCode : "M17SP1621"
     * PageType : 500
     * Url : "/Product9.aspx?mstylecode=M17SP1621"
     * CN : "4流行趋势_针织_毛衣"
     */
    public String roomid;// 直播间id
    /**
     * Sent as 0 or 1 here, while GuessYouLikeData.DetailBean uses a boolean IsKit.
     */
    public int IsKit;
    public String StyleCode;
    public int PageType;
    public String Url;
    public String CN;
}
