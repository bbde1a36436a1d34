package com.belrotec.android.bll;

import com.belrotec.android.entity.ShoppingCart.Address;

import java.util.List;

public class PreSaleOrderListItem {
    public String OrderCode;
    /// <summary>
    /// 配送商编码
    /// </summary>
    public String ShipperCode;
    /// <summary>
    /// 配送商名称
    /// </summary>
    public String ShipperName;
    /// <summary>
    /// 商品总数量
    /// </summary>
    public int TotalQty;
    /// <summary>
    /// 总金额
    /// </summary>
    public float TotalAmt;
    /// <summary>
    /// 运费
    /// </summary>
    public float FeeAmount;
    /// <summary>
    /// 订单状态
    /// </summary>
    public int Status;
    /// <summary>
    /// 状态描述
    /// </summary>
    public String StatusDes;

    /**
     * Real goods status using the detail item's codes.
     */
    public int ProcessStatus;
    /// <summary>
    /// 订单创建时间
    /// </summary>
    public String CreateTime;

    /// <summary>
    /// 收件人信息
    /// </summary>
    public Address Address;

    /// <summary>
    /// 预售信息
    /// </summary>
    public PreSale PreSale;
    public List<PreSaleCartItem> Items;

    /**
     * Process steps; the element type declares no fields.
     */
    public List<PreSaleOrderListProcess> ListProcess;
    public List<String> OrderActions;
    public String PayType;
    /// <summary>
    /// 预售首付款
    /// </summary>
    public float UpPaidAmt;
    /// <summary>
    /// 剩余支付秒数
    /// </summary>
    public int RemainPaySecond;
    public float TotalDepositAmt;
    public float TotalRetainageAmt;

}
