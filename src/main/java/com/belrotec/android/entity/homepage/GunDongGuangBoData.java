package com.belrotec.android.entity.homepage;

import java.util.List;

/**
 * IconHeigth keeps its misspelling to match the JSON key.
 */
public class GunDongGuangBoData {

    /**
     * Width : 350.0
     * ContentCode : HomePagewelcome_635781315501734604
     * BackGroundImage :
     * Height : 49.0
     * BroadcastIcon :
     * StayTime : 0
     * IconHeigth : 30.0
     * IconWidth : 90.0
     */

    public float Width;
    public String ContentCode;
    public String BackGroundImage;
    public float Height;
    public String BroadcastIcon;
    public int StayTime;
    public float IconHeigth;
    public float IconWidth;

    public String BackGroundColor;

    /**
     * Action : {"IsKit":0,"StyleCode":"","PageType":700,"Url":"","CN":""}
     * SortNo : 1
     * BroadcastContent :
     * ContentCode : HomePagewelcome_635781315501734604
     * BroadcastTitle : 搜有货
     */

    public List<GunDongGuangBoDataDetail> Detail;
}
