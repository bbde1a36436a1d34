/*
 * Share statistics for a customer: account group, share date, monthly and daily share counts, and
 * three boolean flags about added records.
 */
package com.belrotec.android.entity;

public class ShareRecord {

    public String Accgp;
    public String CusCode;
    public String ShareDate;
    public int MonthShareNum;
    public int DayShareNum;
    public boolean IsAddShareRecord;
    public boolean IsAddAcctgp;
    public boolean IsAddAcctgpLog;
}
