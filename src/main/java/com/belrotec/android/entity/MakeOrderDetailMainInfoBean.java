/*
 * Plain field holder for the main product part of an order detail. Money is held as double, and
 * flags and statuses as int. It has no methods or serialization hooks, so unset fields stay null
 * or 0.
 */
package com.belrotec.android.entity;

import java.util.List;

/**
 * @ClassName: MakeOrderDetailMainInfoBean
 * @Description: 订单详情主信息,商品详情列表部分
 */

public class MakeOrderDetailMainInfoBean {

    public double AccPaidAmt;
    public String ColorDes;
    public String ColorName;
    public String CreateTime;
    public String CusCode;
    public double DepositAmt;
    public double FeeAmount;
    public double DisAmount;
    public String FullPicUrl;
    public int IsCancel;
    public int IsCheck;
    public int IsFinish;
    public int OptionCode;
    public String OrderCode;
    public int OrderStatus;
    public String OrderStatusDes;
    public double PaidAmt;
    public double Price;
    public int ProcessStatus;
    public String RealOrderCode;
    public int Qty;
    public String Remark;
    public double RetainageAmt;
    public String SaleCode;
    public String ShipperCode;
    public String ShipperName;
    public String SpecDes;
    public String SpecName;
    public int Status;
    public double StillNeedToPay;
    public String StyleCode;
    public int StyleInfoType;
    public String StyleName;
    public double TotalAmt;
    public double UnPaidAmt;
    public String WareCode;
    /**
     * Action names as strings. A list missing from the input stays null, so check it before
     * iterating.
     */
    public List<String> OrderActions;
}
