/*
 * Holds one marketing-centre row as floats, filled by Gson in GetBAVMarketForm from JSON keys that
 * match these field names.
 */
package com.belrotec.businessadviser.model;

/**
 * 营销中心列表Bean
 *
 */
public class BAVMarketBean {
    /*
     * SALETOTALMONY：销售合计,ORDERQUANTITY：非优惠订单数,OFFERQUANTITY:优惠订单数,OLDCUSTOMER：新增老客户,NEWCUSTOMER：新增新客户
     */
    public float SaleTotleMoney;
    public float NomolOrderCount;
    public float YouHuiOrderCount;
    public float OldCus;
    public float NewCus;
    public float YouHuiMoney;
}
