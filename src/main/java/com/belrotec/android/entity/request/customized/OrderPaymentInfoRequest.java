/*
 * Places the payment-info query arguments inside the BaseRequest envelope.
 */
package com.belrotec.android.entity.request.customized;

import com.belrotec.android.entity.request.BaseRequest;

public class OrderPaymentInfoRequest extends BaseRequest {
    public OrderPaymentInfoQueryRequest queryArgs;
}
