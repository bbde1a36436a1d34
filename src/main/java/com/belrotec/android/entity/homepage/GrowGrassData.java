/*
 * A list module whose Detail holds GrowGrassBean items, along with its content code, id, sort
 * type, row count and item total as received.
 */
package com.belrotec.android.entity.homepage;

import java.util.List;

public class GrowGrassData {

    /**
     * GeneralListType : 11
     * ContentCode : Lookbook_635972980588467264
     * RowCount : 2
     * ItemTatal : 4
     * ID : ID9
     * SortType : 0
     */

    public int GeneralListType;
    public String ContentCode;
    public int RowCount;
    public int ItemTatal;
    public String ID;
    public String SortType;

    public List<GrowGrassBean> Detail;
}
