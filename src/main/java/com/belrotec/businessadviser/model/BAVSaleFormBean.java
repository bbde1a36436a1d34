/*
 * Holds one sales-table row as strings, each figure paired with a matching ...COMPARE field;
 * GetBAVSaleList fills a list of these from the Data array by field name.
 */
package com.belrotec.businessadviser.model;

/**
 * 销售表TBean
 *
 */
public class BAVSaleFormBean {
    public String ORDERQUANTITY;
    public String CUSTOMERPRICE;
    public String AVERAGEDISCOUNT;
    public String RETURNRATE;
    public String NETAMOUNT;
    public String SALEAMOUNT;

    public String ORDERQUANTITYCOMPARE;
    public String CUSTOMERPRICECOMPARE;
    public String AVERAGEDISCOUNTCOMPARE;
    public String RETURNRATECOMPARE;
    public String NETAMOUNTCOMPARE;
    public String SALEAMOUNTCOMPARE;
}
