/*
 * Product list module data: content code, column count, product total and per-style details.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import java.util.List;

public class Mbs8ProductListData  {
    public String ContentCode;
    public int ColumnCount;
    public int ProductTatal;
    public List<Mbs8ProductStyleDetail> StyleDetail;
}
