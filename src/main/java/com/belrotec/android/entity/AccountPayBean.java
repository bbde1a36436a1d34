/*
 * Holds one payout account as public fields, mostly strings; hasused is the one numeric field, and
 * use starts as an empty string rather than null.
 */
package com.belrotec.android.entity;

/**
 * 拨付账户
 * 
 */
public class AccountPayBean
{

    /** 账户编号 */
    public String id;
    public String title;
    public double hasused;
    public String canquota;
    public String quota;
    public String cond;
    public String type;
    public String brand;
    public String lowquota;
    public String enddate;
    public String status;
    public String use="";
}
