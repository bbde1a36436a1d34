/*
 * Same fields and types as ModuleDJData: ID, content code, Url, Href, and float width and height.
 */
package com.belrotec.android.entity.microdistribution;

public class ShopImageEntity {
    public String Url;
    public String Href;
    public String ID;
    public float Height;
    public String ContentCode;
    public float Width;
}
