/*
 * Order rebate row with the same fields and types as EarningsDetailEntityData, except that it has
 * no OrderRebate or TeamRebate values.
 */
package com.belrotec.android.entity.microdistribution;

import java.util.List;

public class OrderRebateItemEntityData {
    public String OrderCode;
    public String OrderStatus;
    public String CusCode;
    public String CusName;
    public String HeadPicPath;
    public int GoodsAmt;
    public int WareQty;
    public String CreateTime;
    public float TotalExpenseValue;
    public String RebateStatus;
    public List<WaresEntity> Wares;
}
