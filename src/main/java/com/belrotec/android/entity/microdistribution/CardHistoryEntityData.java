/*
 * Serializable row holding a name, the CartNum card number, province, city, bank and area-bank
 * names with their codes, a bank logo and AcctOutAppCode.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;

public class CardHistoryEntityData implements Serializable{
    public String Name;
    public String Province;
    public String City;
    public String CartNum;
    public String AreaBank;
    public String BankName;
    public String BankLogo;
    public String CityCode;
    public String BankCode;
    public String ProvinceCode;
    public String AreaBankCode;
    public String AcctOutAppCode;
}
