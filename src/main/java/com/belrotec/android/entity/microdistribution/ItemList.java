/*
 * Serializable product entry with a picture path, float expense, sale and original prices, style
 * code and name, a sort number, a content code and an IsTempData flag.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;

public class ItemList implements Serializable {

    public String ID;
    public String PicPath;
    public float ExpenseValue;
    public float SalePrice;
    public float OriginalPrice;
    public String StyleCode;
    public int SortNo;
    public String ContentCode;
    public String StyleName;
    public boolean IsTempData;
}
