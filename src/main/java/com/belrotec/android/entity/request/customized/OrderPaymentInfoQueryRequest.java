/*
 * Query arguments for an order payment lookup: customer, style and cart type.
 */
package com.belrotec.android.entity.request.customized;

/**
 * <pre>
 *     @see com.belrotec.android.entity.request.customized.OrderPaymentInfoRequest
 * </pre>
 */
public class OrderPaymentInfoQueryRequest {
    public String CusCode;
    public String StyleCode;
    public String Carttype;
}
