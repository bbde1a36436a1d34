/*
 * Holds one ranking or returns row, filled by GetBAVRankingList from the Data array; Gson matches
 * JSON keys to these exact field names.
 */
package com.belrotec.businessadviser.model;

/**
 * 销售表Bean
 *
 */
public class RankingFormBean {
    public String RN;
    public String WARETYPE;
    public String BRANDCODE;
    public String STYLECODE;
    public String MUNBER;
    public String CATAGORYNAME;
    public String BRANDNAME;
    public String STYLENAME;
    public String AVERAGESALESPRICE;
    public String PICTUREITEM;
    /**
     * These two are the only numeric fields, so an absent key leaves them 0.0 and non-numeric text
     * fails the whole parse.
     */
    public double RETURNQTY;
    public double REPLACEMENTQTY;
    public String RETURNAMT;
    public String SHOPCODE;

    public String SALESAMOUNT;
    public String SALESVOLUME;
    public String RETURNRATE;
    public String RETURNRATEOLD;
    public String REPLACEMENTRATE;
    public String REPLACEMENTRATEOLD;
}
