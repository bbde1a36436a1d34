/*
 * One order row for earnings detail: order and customer identifiers, a head picture, goods amount
 * and ware quantity as ints, create time, float expense and rebate values, rebate status and the
 * order's wares.
 */
package com.belrotec.android.entity.microdistribution;

import java.util.List;

public class EarningsDetailEntityData {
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
