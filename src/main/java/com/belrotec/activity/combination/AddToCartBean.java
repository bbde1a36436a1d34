/*
 * Two strings, Code and Message, taken from the add-to-cart reply.
 */
package com.belrotec.activity.combination;

/**
 * Body of the AddToCart reply: Code "1" when the item is in the cart.
 */
public class AddToCartBean {
    public String Code;
    public String Message;
}
