/*
 * Holds an ID, a content code, an Href and a Url, and a float width and height.
 */
package com.belrotec.android.entity.microdistribution;

public class ModuleDJData {
    public String ID;
    public float Height;
    public String Href;
    public String Url;
    public String ContentCode;
    public float Width;
}
