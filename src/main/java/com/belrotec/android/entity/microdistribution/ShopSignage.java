/*
 * Holds a URL with a float width and height.
 */
package com.belrotec.android.entity.microdistribution;

public class ShopSignage {
    public float Height;
    public String Url;
    public float Width;
}
