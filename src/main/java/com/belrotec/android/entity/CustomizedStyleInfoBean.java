/*
 * Pairs a style description with its total price, both set at construction.
 */
package com.belrotec.android.entity;

public class CustomizedStyleInfoBean {
    public String styleInfo;
    public double styleTotalPrice;

    public CustomizedStyleInfoBean(String StyleInfo, double styleTotalPrice) {
        this.styleInfo = StyleInfo;
        this.styleTotalPrice = styleTotalPrice;
    }
}
