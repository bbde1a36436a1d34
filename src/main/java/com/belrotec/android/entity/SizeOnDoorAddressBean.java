/*
 * Holds one delivery address: recipient name and mobile, street address and postcode, plus names
 * with codes for country, province, city and district.
 */
package com.belrotec.android.entity;

public class SizeOnDoorAddressBean {
    public String AccepterName; //收货人
    public String Mobile;
    public String Address;
    public String PostCode;
    public String City;
    public String CityCode;
    public String CusCode;
    public String Province;
    public String ProvinceCode;
    public String Country;  //国家名称
    public int CtType;
    public String ID;
    public String CountryCode;
    public String District;
    public String DistrictCode;
}
