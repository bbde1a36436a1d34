/*
 * Holds an application's code, shop type, status number and reason text.
 */
package com.belrotec.android.entity.mbs8;

public class BusiApplyStatusEntity {
    public String ApplyCode;
    public int ShopType;
    public int Status;
    public String Reason;
}
