package com.belrotec.android.entity.ShoppingCart;

public class KitDetail {
}
