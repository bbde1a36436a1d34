package com.belrotec.android.entity;

/**
 * A return address of a service order; the same shape as the shopping cart's address.
 */
public class Address extends com.belrotec.android.entity.ShoppingCart.Address {
}
