/*
 * One page of OrderRebateItemEntityData rows with paging fields and the float HisRebateAmt,
 * WaitRebateAmt and TotalRebateAmt.
 */
package com.belrotec.android.entity.microdistribution;

import java.util.List;

public class OrderRebateEntity {
    public float HisRebateAmt;
    public float WaitRebateAmt;
    public float TotalRebateAmt;
    public int PageIndex;
    public int PageSize;
    public int RecordCount;
    public List<OrderRebateItemEntityData> Data;
}
