/*
 * Plain pair of a bank code and a bank name.
 */
package com.belrotec.android.entity.mbs8;

public class BusiApplyBankBean {
    public String Bankcode;
    public String Bankname;
}
