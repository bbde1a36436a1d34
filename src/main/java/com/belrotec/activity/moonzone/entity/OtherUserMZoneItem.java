/*
 * Public-field user profile holder with the same fields and types as MyMoonDu, with no logic of
 * its own.
 */
package com.belrotec.activity.moonzone.entity;

public class OtherUserMZoneItem {
    public String Id;
    public String UserNick;
    public String Phone;
    public String Image;
    public int IsFans;
    public String Birthday;
    public int Level;
    public int Sex;
    public int From_Count;
    public int To_Count;
    public String Description;
}
