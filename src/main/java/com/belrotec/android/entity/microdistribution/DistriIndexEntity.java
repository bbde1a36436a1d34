/*
 * Summary with order counts by state, team counts by level, and two float amounts, WaitRebateAmt
 * and CanExtractAmt.
 */
package com.belrotec.android.entity.microdistribution;

public class DistriIndexEntity {
    public int TotalOrder;
    public int WaitPay;
    public int WaitRece;
    public int OrderSuccess;
    public float WaitRebateAmt;
    public float CanExtractAmt;
    public int TotalTeam;
    public int StairLevelTeam;
    public int SecondLevelTeam;
}
