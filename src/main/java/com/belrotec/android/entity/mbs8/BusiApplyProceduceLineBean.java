/*
 * Entry with ProdLineCode, ProdLineName and an integer IsStop value.
 */
package com.belrotec.android.entity.mbs8;

public class BusiApplyProceduceLineBean {
    public String ProdLineCode;
    public String ProdLineName;
    public int IsStop;
}
