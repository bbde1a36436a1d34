/*
 * Order row with exactly the same fields and types as EarningsDetailEntityData: order and customer
 * identifiers, int goods amount and quantity, float expense and rebate values, rebate status and
 * wares.
 */
package com.belrotec.android.entity.microdistribution;

import java.util.List;

public class FriendRebateDetailEntityData {
    public String OrderCode;
    public String OrderStatus;
    public String CusCode;
    public String CusName;
    public String HeadPicPath;
    public int GoodsAmt;
    public int WareQty;
    public String CreateTime;
    public float TotalExpenseValue;
    public float OrderRebate;
    public float TeamRebate;
    public String RebateStatus;
    public List<WaresEntity> Wares;
}
