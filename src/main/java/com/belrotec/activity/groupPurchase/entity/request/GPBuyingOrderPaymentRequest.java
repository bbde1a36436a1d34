/*
 * Gson writes every field under its Java name, so these mixed-case names are the exact keys the
 * server receives; a null queryArgs is left out of the JSON.
 */
package com.belrotec.activity.groupPurchase.entity.request;

import com.google.gson.Gson;

/**
 * Parameters of the group-buy pre-order (GBuyingOrderPayment); toString is the JSON sent.
 */
public class GPBuyingOrderPaymentRequest {

    public String cuscode;
    public String encryptCusCode;
    public GPBuyingOrderPaymentSubRequest queryArgs;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
