package com.belrotec.activity.mbs8.Fragment;

/**
 * 下载商品条码和规格名称
 */

public class SpecsBean {

    /**
     * SpecCode : 1-001
     * SpecName : S
     */

    public String SpecCode;
    /**
     * SpecCode looks like "1-001" and SpecName like "S".
     */
    public String SpecName;
}
