/*
 * Pairs a shipper code string with the CanDrawGift boolean flag.
 */
package com.belrotec.activity.getcardcoupon;

public class CardCouponStatusShopCart{
    public String ShipperCode;
    public boolean CanDrawGift;
}
