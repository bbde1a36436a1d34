package com.belrotec.android.entity;

import java.io.Serializable;

/**
 * 地址
 */
public class AddressBean implements Serializable
{
    /**
     * 是否默认
     */
    public String isdefault;
    /**
     * 收货人
     */
    public String fullname;
    /**
     * 省
     */
    public String province;
    /**
     * 市
     */
    public String city;
    /**
     * 区
     */
    public String area;
    /**
     * 省Code
     */
    public String provincecode;
    /**
     * 市Code
     */
    public String citycode;
    /**
     * 区Code
     */
    public String areacode;
    /**
     * 详细地址
     */
    public String addressdetail;
    /**
     * 电话号
     */
    public String phone;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 邮编
     */
    public String postcode;
    /**
     * 地址id
     */
    public String addressid;
    /**
     * 邮政
     */
    public String post;
}
