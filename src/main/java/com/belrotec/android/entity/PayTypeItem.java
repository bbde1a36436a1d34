package com.belrotec.android.entity;

/**
 * Sort sets display order. Code and Value come from the server unchanged.
 */
public class PayTypeItem {
    public String Code;
    public String Type; // 1、线上支付  2、线上货到付款  3、线下支付  5、无需支付
    public int Sort;
    public String Value;
}
