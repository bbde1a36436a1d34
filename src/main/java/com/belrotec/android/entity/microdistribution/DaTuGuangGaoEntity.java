/*
 * Serializable image block with focus and paging position strings, a fill flag, focus type, stay
 * time, float width and height, an ID, a content code and an ImgItem list.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;
import java.util.List;

public class DaTuGuangGaoEntity implements Serializable {
    public String FocusPosType;
    public String PagingPosition;
    public String IsFillHorizontal;
    public int FocusType;
    public int StayTime;
    public float Height;
    public float Width;
    public String ID;
    public String ContentCode;
    public List<ImgItem> ItemList;
}
