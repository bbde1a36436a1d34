/*
 * One discount line with a code, a display name and an amount; the amount is kept as a String such
 * as "0.00".
 */
package com.belrotec.android.entity.custumized;

public class CustomizedDiscount {

    /**
     * DiscountCode : super
     * DiscountName : 超级优惠
     * DiscountAmount : 0.00
     */

    public String DiscountCode;

    public String DiscountName;

    public String DiscountAmount;
}
