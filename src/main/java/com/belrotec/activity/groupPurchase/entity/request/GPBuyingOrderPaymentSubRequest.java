/*
 * Plain field holder for an order-payment query; every field, even Qty, is a String.
 */
package com.belrotec.activity.groupPurchase.entity.request;

public class GPBuyingOrderPaymentSubRequest {

    public String Carttype;
    public String GbType;
    public String CusCode;
    public String WareCode;
    public String GbCode;
    public String Qty;
}
