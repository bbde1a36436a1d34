/*
 * Withdrawal row holding card number, BillDate, CreateTime, applied amount, ActOutAppCode and
 * status, all kept as strings.
 */
package com.belrotec.android.entity.microdistribution;

public class WithdrawHistoryEntityData {
    public String CardNum;
    public String BillDate;
    public String CreateTime;
    public String ApplyAmt;
    public String ActOutAppCode;
    public String Status;
}
