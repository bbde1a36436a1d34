/*
 * Holds one province as three public String fields and no behavior.
 */
package com.belrotec.android.entity.mbs8;

public class ProvinceBean {

    public String ID;
    public String ProvinceCode;
    public String ProvinceName;
}
