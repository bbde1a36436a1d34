/*
 * Holds one month's sales figures as strings, listed by GetBAVShopDetails from the Data array.
 */
package com.belrotec.businessadviser.model;

/**
 * 店铺销售额bean
 *
 */
public class SalesDetailsBean {
    /*
     * BALMONTH:月份,AVERAGESALESPRICE：销售均价,SALESVOLUME：销量
     * ,SALESAMOUNT:销售金额
     */
    public String BALMONTH;
    public String AVERAGESALESPRICE;
    public String SALESVOLUME;
    public String SALESAMOUNT;
}
