package com.belrotec.android.entity.ShoppingCart;

public class Address {
}
