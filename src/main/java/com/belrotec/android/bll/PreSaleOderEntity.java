package com.belrotec.android.bll;

import com.belrotec.android.entity.OrderSettlement.AcctCashItemNew;
import com.belrotec.android.entity.ShoppingCart.Address;

/**
 * Settlement data for a presale order; CartType follows the codes listed below.
 */
public class PreSaleOderEntity {
    public String CusCode;

    public PreSale PreSale;
    /// <summary>
    /// 商品总数量
    /// </summary>
    public int TotalQty;
    public float TotalAmount;
    public AcctCashItemNew AcctCash;
    public PreSaleCart Cart;
    public Address Address;

    /// <summary>
    /// 订单类型
    /// 0-普通购物车下单    1-立即购买下单   
    /// 2-预售订单          3-智能选品下单
    /// 4-保税订单
    /// </summary>
    public int CartType;
}
