/*
 * Serializable record that combines creator and platform details, an image with float width and
 * height, and business and customer codes including EncryptCusCode. It also holds HotelSay name,
 * content, type, share URL and page URL along with a head picture; HotelSayType is an int, while
 * Type is a separate string.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;

public class DianJiaShuoEntity implements Serializable {

    public String Platform;
    public String Creator;
    public String ContentCode;
    public String Img;
    public float Width;
    public String CreatorCode;
    public String CreatorTime;

    public float Height;
    public String ID;
    public String BusinessCode;
    public String BusinessType;
    public String CusName;
    public String HotelSayName;
    public String CusCode;
    public String EncryptCusCode;

    public String HotelSayContent;
    public String HeadPicPath;
    public String HotelSayShareUrl;
    public String HotelSayUrl;
    public String PlatformCategory;
    public int HotelSayType;
    public String Type;



}
