/*
 * One line item of an order form: style code, ware code and an integer quantity.
 */
package com.belrotec.activity.groupPurchase.entity.request;

public class GPItemsBeanRequest {

    public int Qty;
    public String StyleCode;
    public String WareCode;
}
