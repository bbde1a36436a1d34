/*
 * Pairs a payment type code with the amount paid through that type.
 */
package com.belrotec.activity.groupPurchase.entity.request;

public class GPAccountBean {

    public String PayTypeCode;
    public float UseAmount;
}
