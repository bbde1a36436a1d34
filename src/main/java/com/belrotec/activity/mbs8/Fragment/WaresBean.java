/*
 * Plain holder of one ware's bar code, ware code, spec name, stock count text and integer tax
 * rate.
 */
package com.belrotec.activity.mbs8.Fragment;

public class WaresBean {

    /**
     * barCode : 496457649659-1-002
     * wareCode : 496457649659
     * specName : S
     * stockCount : 9999999
     * taxRate : 0
     */

    public String barCode;
    public String wareCode;
    public String specName;
    public String stockCount;
    public int taxRate;
}
