/*
 * Holds size, stay time, paging and focus settings, and a Detail list typed as BaseSpecialData, so
 * SpecialData objects, which extend it, can be stored there.
 */
package com.belrotec.android.entity.homepage;

import java.util.List;

public class LunBoZhuanTiData {

    /**
     * IsFillHorizontal : 0
     * ContentCode : 8aeb04aee7b64fdaa0f08acbec36b38b
     * PagingPosition : 0
     * FocusPosType : 1
     * Height : 100
     * StayTime : 4
     * ID : 7a7079f8e6cb4b908482f93d2dd9be2d
     * Width : 100
     */

    public int IsFillHorizontal;
    public String ContentCode;
    public String PagingPosition;
    public String FocusPosType;
    public float Height;
    public int StayTime;
    public String ID;
    public float Width;
    public List<BaseSpecialData> Detail;
}
