/*
 * Holds one gift's code, type and name as public string fields.
 */
package com.belrotec.activity.getcardcoupon;

public class CardCouponStatus{
    public String GiftCode;
    public String GiftType;
    public String GiftName;
}
