/*
 * Address block of an order detail: recipient, mobile and region parts as plain strings, with no
 * checks or methods.
 */
package com.belrotec.android.entity;

/**
 * @ClassName: MakeOrderDetailAddressBean
 * @Description: 订单详情填写地址部分
 */

public class MakeOrderDetailAddressBean {

    public String Accepter;
    public String Mobile;
    public String District;
    public String Address;
    public String PostCode;
    public String Province;
    public String City;
    public String Country;
}
