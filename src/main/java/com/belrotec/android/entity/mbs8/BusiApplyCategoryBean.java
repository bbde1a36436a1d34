/*
 * Category entry with WareTypeCode, WareTypeName and an integer IsStop value.
 */
package com.belrotec.android.entity.mbs8;

public class BusiApplyCategoryBean {
    public String WareTypeCode;
    public String WareTypeName;
    public int IsStop;
}
