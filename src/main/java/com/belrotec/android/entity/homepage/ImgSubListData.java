/*
 * Plain data for one sub-image: code, ID, URL and float size.
 */
package com.belrotec.android.entity.homepage;

public class ImgSubListData {

    public String ContentCode;
    public float Width;
    public float Height;
    public String ID;
    public String Url;
}
