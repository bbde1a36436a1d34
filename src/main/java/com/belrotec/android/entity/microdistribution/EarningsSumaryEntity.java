/*
 * Float rebate totals for today, waiting and historical, with separate order and team figures,
 * plus the extractable amount.
 */
package com.belrotec.android.entity.microdistribution;

public class EarningsSumaryEntity {
    public float TodayRebateAmt;
    public float WaitRebate;
    public float HisRebate;
    public float OrderWaitRebate;
    public float TeamWaitRebate;
    public float HisOrderRebate;
    public float HisTeamRebate;
    public float CanExtractAmt;
}
