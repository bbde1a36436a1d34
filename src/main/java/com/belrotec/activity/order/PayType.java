/*
 * Holds three strings that are fixed at construction and read through getters. Being Serializable,
 * an instance can be stored or passed whole wherever serialized objects are accepted.
 */
package com.belrotec.activity.order;

import java.io.Serializable;

/**
 * The pay and delivery choice of an order: how cash-on-delivery is paid (paytype), the pay method
 * (paytypename) and the delivery way.
 */
public class PayType implements Serializable {

    private final String paytype;
    private final String paytypename;
    private final String deliveryWay;

    public PayType(String paytype, String paytypename, String deliveryWay) {
        this.paytype = paytype;
        this.paytypename = paytypename;
        this.deliveryWay = deliveryWay;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getPaytypename() {
        return paytypename;
    }

    public String getDeliveryWay() {
        return deliveryWay;
    }
}
