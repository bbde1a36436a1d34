/*
 * One shop page: codes, title, description, keywords, share image and URL, integer type, stop and
 * published flags, and its layout data.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

public class Mbs8ShopPage {
    public String PageCode;
    public String PageName;
    public String PageInnerCode;
    public String MCCode;
    public String Title;
    public String Description;
    public String Keywords;
    public String ShareImage;
    public String Url;
    public int PageType;
    public Mbs8LayoutData LayoutList;
    public int IsStop;
    public int IsPublished;
}
