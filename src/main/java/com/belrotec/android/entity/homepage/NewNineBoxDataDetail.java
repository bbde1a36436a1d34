/*
 * One cell: image and navigation URLs, an Action, and a single HotBlockListData whose position and
 * size are stored as fractional floats.
 */
package com.belrotec.android.entity.homepage;

public class NewNineBoxDataDetail {

    /**
     * ImgUrl :
     * NavUrl :
     * HotBlock : {"Relevance":"63945a3242374afc%5cn71f6bb5e4e074515","Action":{"StyleCode":"","PageType":0,"IsKit":0,"CN":"","OpenUrlCodes":[],"Url":""},"CN":"","TopPercent":0.083333,"WidthPercent":0.466667,"HeightPercent":0.389286,"LeftPercent":0.104167}
     * Action : {"StyleCode":"","PageType":0,"IsKit":0,"CN":"","OpenUrlCodes":[],"Url":""}
     */

    public String ImgUrl;
    public String NavUrl;
    public HotBlockListData HotBlock;
    public Action Action;



}
