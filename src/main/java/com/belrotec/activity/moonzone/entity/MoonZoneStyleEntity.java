/*
 * Public-field holder for a style, with two float prices and two picture paths.
 */
package com.belrotec.activity.moonzone.entity;

public class MoonZoneStyleEntity {
    public String StylePicPath;
    public String StyleName;
    public String StyleCode;
    public float OriginalPrice;
    public float SalePrice;
    public String PicUrl;
}
