/*
 * Payment part of GPOrderFormRequest: the amount to use and the pay-type code.
 */
package com.belrotec.activity.groupPurchase.entity.request;

public class AccountBean {

    public float UseAmount;
    public String PayTypeCode;
}
