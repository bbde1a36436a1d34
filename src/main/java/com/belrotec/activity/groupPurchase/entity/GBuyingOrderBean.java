/*
 * Holds one group-buying order row as plain public fields with no methods, so whatever fills it
 * sets each value directly; prices and amounts are doubles, counts and status codes are ints, and
 * times are kept as strings exactly as received.
 */
package com.belrotec.activity.groupPurchase.entity;

import java.util.List;

public class GBuyingOrderBean {
    public int GbCusStatus; //拼团用户状态
    public String OrderCode;
    public String ShipperCode;
    public String ShipperName;
    public String CusCode;
    public String GbCode;
    public int GbStatus;
    public double Price;
    public int Qty;
    public int Status;
    public double TotalAmt;
    public String CreateTime;
    public String StyleCode;
    public String StyleName;
    public String ColorName;
    public String SpecName;
    public String WareCode;
    public String FullPicUrl;
    public double UnPaidAmt;
    public List<String> OrderActions;
    public int GroupSize;
    public int JoinCount;
    public String GroupDes;
    public String EndTime;
    public int RemainGroupSecond;
    public String StatusDes;
}
