/*
 * Smart-list save settings: product count, integer price bounds, column count, sort type,
 * category, content code and keyword.
 */
package com.belrotec.android.entity.request.mbs8;

public class IntelligenceListSaveRequest {

    public int ProductTatal;
    public int StartSalePrice;
    public int EndSalePrice;
    public int ColumnCount;
    public int SortType;
    public String WareCategory;
    public String ContentCode;
    public String KeyWord;
}
