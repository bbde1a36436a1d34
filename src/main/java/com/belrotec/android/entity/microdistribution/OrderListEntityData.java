/*
 * Order row with order and customer identifiers, a head picture, a float goods amount, an int ware
 * quantity, a create time and wares.
 */
package com.belrotec.android.entity.microdistribution;

import java.util.List;

public class OrderListEntityData {
    public String OrderCode;
    public String OrderStatus;
    public String CusCode;
    public String CusName;
    public String HeadPicPath;
    public float GoodsAmt;
    public int WareQty;
    public String CreateTime;
    public List<WaresEntity> Wares;
}
