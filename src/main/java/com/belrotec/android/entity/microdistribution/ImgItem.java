/*
 * Serializable image entry with image and navigation URLs, an Action, an ID, a type, a sort
 * number, a content code and a stay time.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;

public class ImgItem implements Serializable {

    public String ImgUrl;
    public String NavUrl;
    public Action Action;
    public String ID;
    public int Type;
    public int SortNo;
    public String ContentCode;
    public int StayTime;
}
