/*
 * One carousel slide: its image URL, its display time and the Action attached to it.
 */
package com.belrotec.android.entity.homepage;

public class CarouselDataImgData {

    /**
     * Action : {"IsKit":0,"StyleCode":"","PageType":700,"Url":"","CN":""}
     * StayTime : 1000
     * ImgUrl :
     */

    public Action Action;
    public int StayTime;
    public String ImgUrl;
}
