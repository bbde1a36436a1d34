/*
 * Public-field holder pairing a user with one shared photo. PhotoId is a String, the counters are
 * ints and IsLike is a boolean.
 */
package com.belrotec.activity.moonzone.entity;

public class PlayerSharePhotoListItem{
    public String Uid;
    public String UserNick;
    public String Declare;
    public String CreateTime;
    public String UserImg;
    public String PhotoId;
    public String PhotoImg;
    public int LikeCount;
    public int CommCount;
    public int ViewCount;
    public boolean IsLike;
}
