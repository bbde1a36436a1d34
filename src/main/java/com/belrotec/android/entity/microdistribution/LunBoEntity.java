/*
 * Serializable block with the same fields and types as DaTuGuangGaoEntity, including its ImgItem
 * list, declared in a different order.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;
import java.util.List;

public class LunBoEntity implements Serializable {

    public float Width;
    public int FocusType;
    public String FocusPosType;
    public String PagingPosition;
    public List<ImgItem> ItemList;
    public float Height;
    public String ID;
    public String IsFillHorizontal;
    public String ContentCode;
    public int StayTime;
}
