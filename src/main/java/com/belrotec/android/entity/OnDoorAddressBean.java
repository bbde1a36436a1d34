package com.belrotec.android.entity;

public class OnDoorAddressBean {

    /**
     * Only filled when addresses are listed. It holds the province code.
     */
    public String AreaCode ;       //列表查询时的省代码
    public String Country;       //国家
    public String Province;      //省
    public String City;          //市
    public String District;      //区  
    public String Address;       //地址
    public String PostCode;      //邮编
    public String Accepter;      //收货人
    public String CountryCode;   //国家代码
    public String Mobile;        //手机号码
    /**
     * Left as the raw string the server sends.
     */
    public String SendTime;

}
