/*
 * Plain holder of five public fields, with no logic of its own.
 */
package com.belrotec.android.bll;

public class SaleModeDetail {
    public String AppointDes;
    public int AppointCount;
    public String SaleCode;
    public String AppointDate;
    public float PreSaleAmt;
}
