/*
 * One recommended entry: image URL, Href, int width and height, and an Action.
 */
package com.belrotec.android.entity.homepage;

public class RecommondData {


    /**
     * Url :
     * Href :
     * Width : 100
     * Height : 100
     * Action : {"OpenUrlCodes":["String"],"CN":"String","Url":"String","IsKit":0,"StyleCode":"String","PageType":0}
     */

    public String Url;
    public String Href;
    public int Width;
    public int Height;
    public Action Action;
}
