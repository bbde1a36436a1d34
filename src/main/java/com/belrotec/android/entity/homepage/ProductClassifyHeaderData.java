/*
 * Image entry with URL, Href, sort number, int width and height, and an Action.
 */
package com.belrotec.android.entity.homepage;

public class ProductClassifyHeaderData {


    /**
     * Url :
     * Href :
     * SortNo :
     * Width :
     * Height :
     * Action : {"CN":"1A774D3CB73E40B6A1CD5354EC8C4457","Url":"","IsKit":0,"StyleCode":"","PageType":"2"}
     */

    public String Url;
    public String Href;
    public int SortNo;
    public int Width;
    public int Height;
    public Action Action;
}
