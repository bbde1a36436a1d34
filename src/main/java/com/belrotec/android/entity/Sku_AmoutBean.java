/*
 * Holds a sku string and its amout string, both public and unparsed.
 */
package com.belrotec.android.entity;

public class Sku_AmoutBean {
    public String sku;
    public String amout;
}
