/*
 * Plain holder of image and navigation URLs, a sort number, a type and a content code.
 */
package com.belrotec.android.entity.microdistribution;

public class AddAdvertisementEntity {

    public String ImgUrl;
    public String NavUrl;
    public int SortNo;
    public int Type;
    public String ContentCode;

}
