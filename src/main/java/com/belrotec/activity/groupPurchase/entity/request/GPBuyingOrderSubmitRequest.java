/*
 * Unlike the payment request, the member keys here are capitalised; Gson writes field names as
 * they stand, so renaming a field changes the JSON sent.
 */
package com.belrotec.activity.groupPurchase.entity.request;

import com.google.gson.Gson;

/**
 * Parameters of the group-buy order submit (GBuyingOrderSubmit); toString is the JSON sent.
 */
public class GPBuyingOrderSubmitRequest {

    public String CusCode;
    public String EncryptCusCode;
    public GPOrderFormRequest orderForm;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
