/*
 * Describes one hot block: an Action plus top, left, width and height stored as floats, which the
 * sample values keep below 1.
 */
package com.belrotec.android.entity.homepage;

public class HotBlockListData {

    /**
     * Relevance :
     * Action : {"OpenUrlCodes":[],"CN":"","Url":"","IsKit":0,"StyleCode":"","PageType":0}
     * CN : 0a6b4293f83849f4930a40f3d1ecfebc
     * TopPercent : 0.116667
     * WidthPercent : 0.968
     * HeightPercent : 0.556667
     * LeftPercent : 0.016
     */

    public String Relevance;
    public Action Action;
    public String CN;
    public float TopPercent;
    public float WidthPercent;
    public float HeightPercent;
    public float LeftPercent;
}
